/*
 * Holds an ad's eCPM price, identifier, source name, numeric type and priority, built either from
 * a loader or from a source object plus a type and priority the caller supplies. Each of the four
 * boolean getters compares adType with one TYPE_ constant. getSourceKey runs those getters in a
 * fixed order to pick one of five decoded keys. It falls back to the last key when adType matches
 * none of the constants.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告信息实体 - 封装广告价格、ID、来源及类型
 */
public class AdInfo2 {
    // 广告类型 - 默认
    public static final int TYPE_DEFAULT = 0;
    /**
     * These are the non-default type codes. The loader constructor always picks one of 0–3, but
     * the second constructor stores whatever int the caller passes, so adType can hold other
     * values.
     */
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_REWARD = 2;
    public static final int TYPE_INTERSTITIAL = 3;

    // 广告价格（eCPM）
    public final double price;
    // 广告ID
    public final String adId;
    // 广告来源
    public final String sourceName;
    // 广告类型
    public int adType;
    /**
     * Priority level, copied from the loader's getPriorityLevel or passed in directly.
     */
    public final int priority2;

    /**
     * 构造方法 - 从AdLoader实例创建AdInfo
     * @param adLoader 广告加载器
     */
    public AdInfo2(AdLoader adLoader) {
        this.price = adLoader.getEcpm();
        this.adId = adLoader.getAdId();
        this.sourceName = adLoader.getSourceName();
        // 判断广告类型并赋值
        if (adLoader.isTypeSplash()) {
            // Splash is tested first, so a loader that reports both splash and reward is recorded
            // as splash. Reward and then interstitial follow, and TYPE_DEFAULT is used only when
            // no check matches.
            this.adType = TYPE_SPLASH;
        } else if (adLoader.isTypeReward()) {
            this.adType = TYPE_REWARD;
        } else if (adLoader.isTypeInterstitial()) {
            this.adType = TYPE_INTERSTITIAL;
        } else {
            this.adType = TYPE_DEFAULT;
        }
        this.priority2 = adLoader.getPriorityLevel();
    }

    /**
     * 构造方法 - 从广告源对象创建AdInfo
     * @param adFromGroup 广告源对象
     * @param adAppType 广告类型（TYPE_SPLASH/TYPE_REWARD等常量）
     * @param priority2 优先级
     */
    public AdInfo2(AdSource3 adFromGroup, int adAppType, int priority2) {
        this.price = adFromGroup.getEcpm();
        // The slot id becomes adId and the app id becomes sourceName, so this constructor fills
        // those fields from differently named source values than the loader constructor does.
        this.adId = adFromGroup.getSlotId();
        this.sourceName = adFromGroup.getAppId();
        // 直接赋值广告类型（不进行额外判断）
        this.adType = adAppType;
        this.priority2 = priority2;
    }

    /**
     * 判断当前广告类型是否为TYPE_REWARD
     */
    public boolean getPriority() {
        // Returns true only when adType equals TYPE_REWARD (2). For example, an instance built
        // with adAppType 2 gives true, and one built with 1 gives false.
        long l = System.currentTimeMillis();
        try {
            return this.adType == TYPE_REWARD;
        } finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613215941L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 判断当前广告类型是否为TYPE_SPLASH
     */
    public boolean getEcpm() {
        long l = System.currentTimeMillis();
        try {
            return this.adType == TYPE_SPLASH;
        } finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613215941L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 判断当前广告是否为默认类型
     */
    public boolean getType() {
        long l = System.currentTimeMillis();
        try {
            return this.adType == TYPE_DEFAULT;
        } finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613215941L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 判断当前广告类型是否为TYPE_INTERSTITIAL
     */
    public boolean getAppId() {
        long l = System.currentTimeMillis();
        try {
            return this.adType == TYPE_INTERSTITIAL;
        } finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613215941L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 按广告类型返回对应的标识
     */
    public String getSourceKey() {
        long l = System.currentTimeMillis();
        try {
            // Each getter tests a distinct constant, so for adType 0–3 exactly one branch matches.
            // An adType such as 7, possible through the second constructor, falls through to the
            // final key.
            if (getEcpm()) {
                return StringDecoder.decode("");
            }
            if (getPriority()) {
                return StringDecoder.decode("");
            }
            if (getAppId()) {
                return StringDecoder.decode("");
            }
            if (getType()) {
                return StringDecoder.decode("");
            }
            return StringDecoder.decode("");
        } finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613215941L) {
                System.out.println(cost + "");
            }
        }
    }
}
