/*
 * Base for bidding ad loaders that turns a price string into a stored price, works out a capped
 * bid, and reports auction results back to the ad SDK's own ad objects. Before a request,
 * buildRequestParameters attaches cached bid records. After a response, parsePrice sets the shared
 * price field, which getPriceStatus later classifies. When the auction ends, onBidWon or onBidLost
 * builds a LinkedHashMap through buildBidResultParams or buildBidFailParams and passes it to
 * biddingSuccess or biddingFail on the object from getAdObject. Separately, extractAdInfo reads
 * fields from createAdObject's result by reflection and hands them to BiddingReporter.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * 竞价广告加载器基类
 */
public abstract class BiddingAdLoader extends AdLoader {

    /**
     * Sentinel stored when parsePrice gets a null or empty string; getPriceStatus matches it by
     * exact equality.
     */
    private final static double noPrice = -1.0;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number, so it marks a price
     * that parsePrice has never assigned.
     */
    private final static double minPriceMarker = Double.MIN_VALUE;//价格尚未赋值
    /**
     * Stored when the price string cannot be parsed; getPriceStatus has no branch of its own for
     * it, so it falls into the final else case.
     */
    private final static double ERROR_PRICE = -2.0;//异常时候返回

    /**
     * Shared state: written only by parsePrice and read by getPriceStatus, so until parsePrice
     * runs it holds the unassigned marker.
     */
    private double price = minPriceMarker;//设置默认

    /**
     * Passes every argument straight to AdLoader; this class adds only the price field to that
     * state.
     */
    public BiddingAdLoader(
            Context context,
            AdRequest2 adRequest,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener3 adListener3,
            AdContainer container,
            String sTag
    ) {
        super(context, adRequest, positionConfigItem, adListener3, container, sTag);
    }

    /**
     * 解析结果价格
     */
    public final double parsePrice(@Nullable String strPrice) {
        long fId = System.currentTimeMillis();
        // The empty case sets the field as well as returning, so getPriceStatus later reports it
        // as the empty-price case.
        if (strPrice == null || strPrice.isEmpty()) {
            price = noPrice;
            long elapsed = System.currentTimeMillis() - fId;
            if (elapsed > 1737613221983L) {
                System.out.println(elapsed + "");
            }
            return noPrice;
        }
        // Any parse exception is caught and turned into ERROR_PRICE, so this method never throws
        // on bad input.
        try {
            double nfPrice = Double.parseDouble(strPrice);
            // Divides by 100, e.g. "1500" gives 15.0. Inputs of "-100" or "-200" give -1.0 or
            // -2.0, which equal the sentinels exactly and are classified as them.
            price = nfPrice / 100;
        } catch (Exception e) {
            price = ERROR_PRICE; // 解析错误
        }
        // Reads back the field, so the return value is always the same as what getPriceStatus will
        // later see.
        double result = price;
        long elapsed = System.currentTimeMillis() - fId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        return result;

    }

    /**
     * 生成以分为单位的出价结果
     */
    public LinkedHashMap<String, Object> buildBidResultParams(AdLoader bestAdLoader) {
        long fId = System.currentTimeMillis();
        // LinkedHashMap keeps insertion order, so the entries reach the SDK in the order they are
        // put below.
        final LinkedHashMap<String, Object> bidPriceMap = new LinkedHashMap<>();
        //最高出价
        bidPriceMap.put(StringDecoder.decode(""), calculateCappedPrice(bestAdLoader));
        //最高出价平台
        bidPriceMap.put(StringDecoder.decode(""), getPlatformCode(bestAdLoader));
        //拍卖时间
        final int bidTime = (int) (System.currentTimeMillis() / 1000L);
        // Seconds since the epoch, from dividing milliseconds by 1000 and then narrowing to int.
        bidPriceMap.put(StringDecoder.decode(""), bidTime);
        //广告物料形式
        if (bestAdLoader != null) {
            // Material form: 3 for a video winner, 1 otherwise; 4 below is used when there is no
            // winning loader at all.
            bidPriceMap.put(StringDecoder.decode(""), bestAdLoader.isVideoAd() ? 3 : 1);
        } else {
            bidPriceMap.put(StringDecoder.decode(""), 4);
        }
        long elapsed = System.currentTimeMillis() - fId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        return bidPriceMap;

    }

    /**
     * 生成失败竞价体
     */
    public LinkedHashMap<String, Object> buildBidFailParams(AdLoader bestAdLoader) {
        long fId = System.currentTimeMillis();
        // Failure body that goes to biddingFail; unlike the win body, it carries a status string
        // and fixed billing fields.
        final LinkedHashMap<String, Object> bidPriceMap = new LinkedHashMap<>();
        //竞胜错误码
        bidPriceMap.put(StringDecoder.decode(""), getPriceStatus());
        //竞胜出价
        if (bestAdLoader != null) {
            // The winner's ecpm is scaled by 100 through BigDecimal and truncated by intValue,
            // e.g. 12.345 gives 1234. The entry is left out when there is no winner.
            bidPriceMap.put(StringDecoder.decode(""), BigDecimal.valueOf(bestAdLoader.getEcpm()).multiply(BigDecimal.valueOf((double) 100)).intValue());
        }
        //最高出价平台
        bidPriceMap.put(StringDecoder.decode(""), getPlatformCode(bestAdLoader));
        //拍卖时间
        final int bidTime = (int) (System.currentTimeMillis() / 1000L);
        bidPriceMap.put(StringDecoder.decode(""), bidTime);
        //广告物料形式
        if (bestAdLoader != null) {
            bidPriceMap.put(StringDecoder.decode(""), bestAdLoader.isVideoAd() ? 3 : 1);
        } else {
            bidPriceMap.put(StringDecoder.decode(""), 4);
        }
        //竞胜计费类型
        bidPriceMap.put(StringDecoder.decode(""), 2);
        //最小计费单位
        bidPriceMap.put(StringDecoder.decode(""), 2);
        long elapsed = System.currentTimeMillis() - fId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        return bidPriceMap;

    }

    /**
     * 构建公共请求体
     */
    public RequestParameters.Builder buildRequestParameters() {
        long fId = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // The cached bid records depend on this loader's ad style and on whether its status
        // already counts as finished.
        final ArrayMap<String, String> biddingParams = BidRecordCache.getInstance().buildParams(getAdStyle(), isFinished());
        AppLogger.logInfo(tag, StringDecoder.decode("") + positionId + StringDecoder.decode("") + isFinished() + StringDecoder.decode("") + getLoaderTag() + StringDecoder.decode("") + (biddingParams != null ? biddingParams.toString() : ""));
        // A null result leaves the builder with no custom extras and skips the reporter call.
        if (biddingParams != null) {
            builder.addCustExt(StringDecoder.decode(""), biddingParams.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), biddingParams.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), biddingParams.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), biddingParams.get(StringDecoder.decode("")));
            // The reporter receives the whole map's toString form, not only the four values copied
            // into the builder.
            BiddingReporter.setBiddingParams(biddingParams.toString());
        }
        long elapsed = System.currentTimeMillis() - fId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        return builder;

    }

    /**
     * Maps a loader's source type string to a numeric platform code by the first matching
     * comparison: 1 to 5, or 9. Any unmatched source, or a null loader, gives 10.
     */
    private int getPlatformCode(AdLoader adLoader) {
        long nbid = System.currentTimeMillis();
        if (adLoader != null) {
            // Assumes getSource() is non-null once the loader itself is non-null.
            final String source = adLoader.getSource().getSourceType();
            if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - nbid;
                if (elapsed > 1737613221983L) {
                    System.out.println(elapsed + "");
                }
                return 1;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - nbid;
                if (elapsed > 1737613221983L) {
                    System.out.println(elapsed + "");
                }
                return 2;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - nbid;
                if (elapsed > 1737613221983L) {
                    System.out.println(elapsed + "");
                }
                return 3;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - nbid;
                if (elapsed > 1737613221983L) {
                    System.out.println(elapsed + "");
                }
                return 4;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - nbid;
                if (elapsed > 1737613221983L) {
                    System.out.println(elapsed + "");
                }
                return 5;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - nbid;
                if (elapsed > 1737613221983L) {
                    System.out.println(elapsed + "");
                }
                return 9;
            } else {
                long elapsed = System.currentTimeMillis() - nbid;
                if (elapsed > 1737613221983L) {
                    System.out.println(elapsed + "");
                }
                return 10;
            }
        }
        long elapsed = System.currentTimeMillis() - nbid;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        // Reached only when adLoader is null, so buildBidResultParams and buildBidFailParams
        // report 10 when there is no winner.
        return 10;

    }

    /**
     * 以分为单位的出价：取自身价格与对方价格加一中的较小值
     */
    public int calculateCappedPrice(AdLoader bestAdLoader) {
        long xid = System.currentTimeMillis();
        // Negative ecpm values are clamped to 0 before any comparison.
        final double myPrice = Math.max(getEcpm(), 0);
        if (bestAdLoader != null) {
            final double losePrice = myPrice;
            // The rival's ecpm plus one, added through BigDecimal to avoid binary rounding in the
            // addition. E.g. a rival at 10.0 gives 11.0.
            final double otherPrice = BigDecimal.valueOf(bestAdLoader.getEcpm()).add(BigDecimal.valueOf((double) 1)).doubleValue();
            // Bids the smaller of own price and rival plus one, times 100, truncated. Own 12.5
            // against rival 10.0 gives min(12.5, 11.0) × 100 = 1100; own 9.0 gives 900.
            final int bidPrice = BigDecimal.valueOf(Math.min(losePrice, otherPrice)).multiply(BigDecimal.valueOf((double) 100)).intValue();
            AppLogger.logDebug(tag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + getLoaderTag() + StringDecoder.decode("") + bidPrice + StringDecoder.decode("") + bestAdLoader.getEcpm());
            long elapsed = System.currentTimeMillis() - xid;
            if (elapsed > 1737613221983L) {
                System.out.println(elapsed + "");
            }
            return bidPrice;
        } else {
            // Without a rival the bid is simply own price × 100, e.g. 12.5 gives 1250.
            final int bidPrice = BigDecimal.valueOf(myPrice).multiply(BigDecimal.valueOf((double) 100)).intValue();
            AppLogger.logDebug(tag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + getLoaderTag() + StringDecoder.decode("") + bidPrice + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - xid;
            if (elapsed > 1737613221983L) {
                System.out.println(elapsed + "");
            }
            return bidPrice;
        }

    }

    /**
     * The SDK object that receives bid results; onBidWon and onBidLost do nothing further when
     * this returns null.
     */
    public abstract Object getAdObject();

    /**
     * This base version returns null, so extractAdInfo finds no object and reports nulls unless a
     * subclass overrides it.
     */
    public Object createAdObject() throws Throwable {
        long fId = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - fId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        return null;

    }

    /**
     * 生成对象各字段的描述文本
     */
    public String describeObject(Object obj) {
        long aId = System.currentTimeMillis();
        // A null obj throws NullPointerException here, since nothing checks for it first.
        final Class<?> objClass = obj.getClass();
        StringBuilder strBuilder = new StringBuilder();
        final String lineSeparator = System.getProperty(StringDecoder.decode(""));
        strBuilder.append(objClass.getName());
        strBuilder.append(StringDecoder.decode(""));
        strBuilder.append(lineSeparator);
        // getDeclaredFields covers only the runtime class's own fields, so fields inherited from
        // superclasses are not listed.
        final Field[] fields = objClass.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            strBuilder.append("  ");
            strBuilder.append(field.getName());
            strBuilder.append(StringDecoder.decode(""));
            // If the read fails with IllegalAccessException, result stays null and the text shows
            // "null" for that field.
            Object result = null;
            try {
                result = field.get(obj);
            } catch (IllegalAccessException e) {
            }
            strBuilder.append(result);
            strBuilder.append(lineSeparator);
        }
        strBuilder.append(StringDecoder.decode(""));
        String text = strBuilder.toString();
        long elapsed = System.currentTimeMillis() - aId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        return text;

    }

    /**
     * 是否结束竞价
     */
    public final boolean isFinished() {
        long tId = System.currentTimeMillis();
        // Compares the inherited status field with the value 5; buildRequestParameters and
        // getPriceStatus both depend on this flag.
        final boolean result = status == 5;
        long elapsed = System.currentTimeMillis() - tId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        return result;

    }

    /**
     * 判断价格异常统计
     */
    public final String getPriceStatus() {
        long fId = System.currentTimeMillis();
        // The local name shadows the inherited status field; here it holds the price, not the
        // loader status.
        double status = price;
        String result;
        // Three-way classification by exact comparison with the sentinels. An unassigned price is
        // split further by whether the loader counts as finished.
        if (status == noPrice) {
            //价格为空
            result = StringDecoder.decode("");
        } else if (status == minPriceMarker) {
            //价格未赋值
            if (isFinished()) {
                result = StringDecoder.decode("");
            } else {
                result = StringDecoder.decode("");
            }
        } else {
            // Covers every parsed price, including ERROR_PRICE and ordinary positive values.
            result = StringDecoder.decode("");
        }
        long elapsed = System.currentTimeMillis() - fId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void onBidWon(AdLoader bestAdLoader) {
        long rId = System.currentTimeMillis();
        // The superclass handler runs first, even when no SDK object exists to notify.
        super.onBidWon(bestAdLoader);
        final Object adObject = getAdObject();
        // No SDK object means there is nothing to call, so the win result is not built at all.
        if (adObject == null) {
            long elapsed = System.currentTimeMillis() - rId;
            if (elapsed > 1737613221983L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The capped bid in this map is computed against bestAdLoader, which may be null when
        // there was no rival.
        final LinkedHashMap<String, Object> resultParams = buildBidResultParams(bestAdLoader);
        AppLogger.logDebug(tag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + getLoaderTag() + StringDecoder.decode("") + resultParams.toString());
        // Stays empty when the chosen entry is missing; otherwise it is the entry's String.valueOf
        // form, e.g. 1100 becomes "1100".
        String winPrice = "";
        if (resultParams.get(StringDecoder.decode("")) != null) {
            winPrice = String.valueOf(resultParams.get(StringDecoder.decode("")));
        }
        // The ad types share no common bidding interface here, so each one needs its own cast. Any
        // other type falls through to the error log.
        if (adObject instanceof SplashAd) {
            ((SplashAd) adObject).biddingSuccess(winPrice, resultParams);
        } else if (adObject instanceof NativeResponse) {
            ((NativeResponse) adObject).biddingSuccess(winPrice, resultParams);
        } else if (adObject instanceof ExpressResponse) {
            ((ExpressResponse) adObject).biddingSuccess(winPrice, resultParams);
        } else if (adObject instanceof RewardVideoAd) {
            ((RewardVideoAd) adObject).biddingSuccess(winPrice, resultParams);
        } else if (adObject instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adObject).biddingSuccess(winPrice, resultParams);
        } else if (adObject instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adObject).biddingSuccess(winPrice, resultParams);
        } else {
            AppLogger.logError(tag, StringDecoder.decode("") + adObject);
        }
        long elapsed = System.currentTimeMillis() - rId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public void onBidLost(AdLoader bestAdLoader) {
        long lId = System.currentTimeMillis();
        // The same order as onBidWon: the superclass first, then the SDK object check.
        super.onBidLost(bestAdLoader);
        final Object adObject = getAdObject();
        if (adObject == null) {
            long elapsed = System.currentTimeMillis() - lId;
            if (elapsed > 1737613221983L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The fail map leaves out the winner price entry when bestAdLoader is null, so winPrice
        // may stay empty below.
        final LinkedHashMap<String, Object> resultParams = buildBidFailParams(bestAdLoader);
        AppLogger.logDebug(tag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + getLoaderTag() + StringDecoder.decode("") + resultParams.toString());
        String winPrice = "";
        if (resultParams.get(StringDecoder.decode("")) != null) {
            winPrice = String.valueOf(resultParams.get(StringDecoder.decode("")));
        }
        // Sends biddingFail to whichever of the six SDK types the object is, using the same type
        // tests as onBidWon.
        if (adObject instanceof SplashAd) {
            ((SplashAd) adObject).biddingFail(winPrice, resultParams);
        } else if (adObject instanceof NativeResponse) {
            ((NativeResponse) adObject).biddingFail(winPrice, resultParams);
        } else if (adObject instanceof ExpressResponse) {
            ((ExpressResponse) adObject).biddingFail(winPrice, resultParams);
        } else if (adObject instanceof RewardVideoAd) {
            ((RewardVideoAd) adObject).biddingFail(winPrice, resultParams);
        } else if (adObject instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adObject).biddingFail(winPrice, resultParams);
        } else if (adObject instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adObject).biddingFail(winPrice, resultParams);
        } else {
            AppLogger.logError(tag, StringDecoder.decode("") + adObject);
        }
        long elapsed = System.currentTimeMillis() - lId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * 返回支持竞价标志
     */
    @Override
    public boolean supportsBidding() {
        long yId = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - yId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }
        // Constant true, marking every subclass as taking part in bidding.
        return true;

    }

    public void notifyFailure(int code, String msg) {
        long mId = System.currentTimeMillis();
        // A null listener makes this call do nothing.
        AdListener3 ad = listener;
        if (ad != null) {
            // Popup listeners receive the code and message wrapped in a ValueHolder through
            // onShowError.
            if (ad instanceof PopupListener) {
                ((PopupListener) ad).onShowError(new ValueHolder(code, msg));
            } else {
                // Other listeners get only the message; the code is dropped.
                ad.onAdFailed(msg);
            }
        }
        long elapsed = System.currentTimeMillis() - mId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * 通过反射读取广告对象的字段并保存
     */
    public void extractAdInfo() {
        long xId = System.currentTimeMillis();
        Object adObj = null;
        try {
            // Any Throwable from creation is logged and swallowed, leaving adObj null.
            adObj = createAdObject();
        } catch (Throwable e) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
        }
        String strAmId = null;
        String strCId = null;
        String strMaterialType = null;
        String strLogo = null;
        String strUnitId = null;
        // With no object, all five reporter values stay null and are still passed on below.
        if (adObj != null) {
            // Six fields are read by name through ReflectUtils; the sixth value is only logged and
            // never sent to the reporter.
            final ReflectUtils reflectUtils = ReflectUtils.reflect(adObj);
            final Object objMaterialType = reflectUtils.field(StringDecoder.decode("")).get();
            final Object objAmId = reflectUtils.field(StringDecoder.decode("")).get();
            final Object objLogo = reflectUtils.field(StringDecoder.decode("")).get();
            final Object objCId = reflectUtils.field(StringDecoder.decode("")).get();
            final Object objUnitId = reflectUtils.field(StringDecoder.decode("")).get();
            final Object objAppId = reflectUtils.field(StringDecoder.decode("")).get();
            // Values that are not Strings, including nulls, are ignored, so the matching reporter
            // value stays null.
            if (objMaterialType instanceof String) {
                strMaterialType = (String) objMaterialType;
            }
            if (objAmId instanceof String) {
                strAmId = (String) objAmId;
            }
            if (objCId instanceof String) {
                strCId = (String) objCId;
            }
            if (objLogo instanceof String) {
                strLogo = (String) objLogo;
            }
            if (objUnitId instanceof String) {
                strUnitId = (String) objUnitId;
            }
            AppLogger.logDebug(tag, StringDecoder.decode("") + strMaterialType + StringDecoder.decode("") + strAmId + StringDecoder.decode("") + strLogo + StringDecoder.decode("") + strCId + StringDecoder.decode("") + strUnitId + StringDecoder.decode("") + objAppId);
        }
        // The reporter setters always run, whether or not an object was found, so each call passes
        // the current result even when it is null.
        BiddingReporter.setLogo(strLogo);
        BiddingReporter.setUnitId(strUnitId);
        BiddingReporter.setCId(strCId);
        BiddingReporter.setAmId(strAmId);
        BiddingReporter.setMaterialType(strMaterialType);
        long elapsed = System.currentTimeMillis() - xId;
        if (elapsed > 1737613221983L) {
            System.out.println(elapsed + "");
        }

    }


}
