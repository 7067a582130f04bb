package unnamed;
import android.content.Context;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * AdLoadController 广告加载控制器，负责挑选广告加载器并上报请求信息
 */
public class AdLoadController {

    private static final int FLAG_64 = 0x40;

    /** 广告位代码，用于日志、加载器创建与上报 */
    private String adPosId;

    private String extraId;

    private AdWaterfall2 chainHead;

    private boolean finished;

    private AdLoader currentLoader;

    /** 上次加载时间 */
    private long lastLoadTime;

    /** 标记位 */
    private int flags = 0;

    private AdLoader currentLoader2 = null;

    /** 应用上下文 */
    private Context context;

    private final String positionId;

    private AdContainer adConfig;

    /**
     * 挑选两个优先级最高的广告加载器
     */
    private AdLoader[] loadAdLoaders() {
        long startTime = System.currentTimeMillis();
        //取第1优先级、第2优先级广告
        AdLoader[] params = AdLoaderSelector.selectBestAndNext(positionId, this,
                null, true, false);

        if (params != null && params[0] != null) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + params[0].getSdkName()
                    + StringDecoder.decode("") + params[0].getWeight()
                    + StringDecoder.decode("") + params[0].getAdSourceId()
                    + StringDecoder.decode("") + params[0].getEcpm()
                    + StringDecoder.decode("") + params[0].getScore()
                    + StringDecoder.decode("") + params[0].getStatus()
                    + StringDecoder.decode("") + params[0].getRetryCount()
                    + StringDecoder.decode("") + adPosId);
        }

        if (params != null && params[1] != null) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + params[1].getSdkName()
                    + StringDecoder.decode("") + params[1].getWeight()
                    + StringDecoder.decode("") + params[1].getAdSourceId()
                    + StringDecoder.decode("") + params[1].getEcpm()
                    + StringDecoder.decode("") + params[1].getScore()
                    + StringDecoder.decode("") + params[1].getStatus()
                    + StringDecoder.decode("") + params[1].getRetryCount()
                    + StringDecoder.decode("") + adPosId);
        }

        //按广告位创建两个候选加载器
        AdLoader upLoader = null;
        AdLoader upLoader2 = null;
        String upSlot = getSlotId();
        if (upSlot != null) {
            upLoader = createLoader(upSlot, adPosId, 0);
            if (upLoader != null) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + upLoader.getSdkName()
                        + StringDecoder.decode("") + upLoader.getWeight()
                        + StringDecoder.decode("") + upLoader.getAdSourceId()
                        + StringDecoder.decode("") + upLoader.getEcpm()
                        + StringDecoder.decode("") + upLoader.getScore()
                        + StringDecoder.decode("") + upLoader.getStatus()
                        + StringDecoder.decode("") + upLoader.getRetryCount()
                        + StringDecoder.decode("") + adPosId);
            }
            upLoader2 = createLoader(upSlot, adPosId, 1);
            if (upLoader2 != null) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + upLoader2.getSdkName()
                        + StringDecoder.decode("") + upLoader2.getWeight()
                        + StringDecoder.decode("") + upLoader2.getAdSourceId()
                        + StringDecoder.decode("") + upLoader2.getEcpm()
                        + StringDecoder.decode("") + upLoader2.getScore()
                        + StringDecoder.decode("") + upLoader2.getStatus()
                        + StringDecoder.decode("") + upLoader2.getRetryCount()
                        + StringDecoder.decode("") + adPosId);
            }
        }

        AdLoader[] adParams = new AdLoader[]{params[0], params[1]};
        //合并第一个候选加载器
        if (adParams[0] != null) {
            if (upLoader != null) {
                //分值不低于首位，替换首位
                if (upLoader.getScore() >= adParams[0].getScore()) {
                    adParams[1] = adParams[0];
                    adParams[0] = upLoader;
                } else {
                    //分值低于首位，但不低于次位
                    if (adParams[1] == null
                            || upLoader.getScore() >= adParams[1].getScore()) {
                        adParams[1] = upLoader;
                    }
                }
            }

        } else {
            //无首位加载器
            adParams[0] = upLoader;
        }

        //合并第二个候选加载器
        if (adParams[0] != null) {
            if (upLoader2 != null) {
                //分值不低于首位，替换首位
                if (upLoader2.getScore() >= adParams[0].getScore()) {
                    adParams[1] = adParams[0];
                    adParams[0] = upLoader2;
                } else {
                    //分值低于首位，但不低于次位
                    if (adParams[1] == null
                            || upLoader2.getScore() >= adParams[1].getScore()) {
                        adParams[1] = upLoader2;
                    }
                }
            }

        } else {
            //无首位加载器
            adParams[0] = upLoader2;
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
        return adParams;
    }

    /**
     * 获取附加标识
     *
     * @param controller 广告加载控制器
     * @return 附加标识
     */
    public static String getExtraId(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        String id = controller.extraId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
        return id;
    }

    /**
     * 判断标记位是否全部已设置
     *
     * @param flag 标记位
     */
    private boolean hasFlag(int flag) {
        long startTime = System.currentTimeMillis();
        boolean result = (flags & flag) == flag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216299L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 记录报告请求
     *
     * @param positionConfig 广告配置信息
     * @param order          序号
     */
    private void reportAdRequest(PositionConfigBean positionConfig, int order) {
        long startTime = System.currentTimeMillis();
        OrderRecord record = new OrderRecord();

        //广告配置信息设置
        AdContainer configInfoV2 = adConfig;
        if (configInfoV2 != null) {
            record.setOwner(configInfoV2.getOwnerId());
            record.setPositionId(positionId);
            record.setAlias(adConfig.getOwnerId());
            record.setAdType(adConfig.getAdType());
        }

        if (positionConfig == null) {
            positionConfig = AdPositionCache.getPositionConfig(positionId);
        }

        //补充广告位配置字段
        if (positionConfig != null) {
            record.setCpAdPosId(positionConfig.getCpAdPosId());
            record.setVAdPosId(positionConfig.getVAdPosId());
            record.setVadPosName(positionConfig.getVadPosName());
            record.setAdPosName(positionConfig.getAdPosName());
            record.setAdPositionType(positionConfig.getAdPositionType());
            record.setAdPositionTypeName(positionConfig.getAdPositionTypeName());

            record.setLabel2(StringDecoder.decode(""));
            record.setTail(String.valueOf(order));
            record.setSummary3(StringDecoder.decode(""));
            record.setSummary2(positionConfig.getStgId());
            record.setImageUrl(positionConfig.getStgName());
            record.setCaption(positionConfig.getCrowdId());
            record.setComment(positionConfig.getModuleId());
            record.setModuleName(positionConfig.getModuleName());
            record.setEcpmLimit(positionConfig.getEcpmLimit());
            record.setAdPosId(adPosId);
        }
        AnalyticsReporter.reportAdResult(record, getDispatcher(), 701, StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 获取上次加载时间
     *
     * @param controller 广告加载控制器
     * @return 最新的加载时间
     */
    public static long getLoadTime(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        long time = controller.lastLoadTime;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
        return time;
    }

    /**
     * 为当前加载器绑定广告链并开始加载
     *
     * @param positionConfig 广告位配置信息
     */
    private void attachListener(PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        AdLoader bestAdParam = currentLoader2;
        AdWaterfall2 adChain = chainHead;
        if (bestAdParam != null && adChain != null) {
            bestAdParam.attachChain(adChain);
            if (currentLoader2.getLoadController() != null) {
                currentLoader2.startLoad(currentLoader2.getLoadController().getSlotId());
            } else {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + bestAdParam + StringDecoder.decode("") + adChain);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 添加标记位
     *
     * @param flag 标记位
     */
    private void addFlag(int flag) {
        long startTime = System.currentTimeMillis();
        flags = flag | flags;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216299L) {
            System.out.println((endTime - startTime) + "");
        }
    }

}
