/*
 * Wraps an OrderRecord together with the wall-clock time, in milliseconds, at which it was
 * wrapped, so callers can later judge how old a cached ad is. Instances come only from the static
 * factory. The factory returns null, instead of an entry, for a null record or one whose ad ID is
 * empty, so callers must handle null. The ad ID is read once at construction and kept, so getAdId
 * returns that stored value rather than asking the record again.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 广告缓存条目数据类
 * 包含广告对象和缓存创建时间
 */
public class AdCacheEntry {
    /**
     * 广告数据对象
     */
    public final OrderRecord ad;

    /**
     * 缓存创建时间戳
     */
    private final long createTime;

    /**
     * 广告ID
     */
    private final String adId;

    /**
     * Private so the null and empty-ID checks in create cannot be bypassed; a null ad would make
     * ad.getAdId() throw here.
     */
    private AdCacheEntry(OrderRecord ad, long createTime) {
        this.createTime = createTime;
        this.adId = ad.getAdId();
        this.ad = ad;
    }

    /**
     * 创建缓存条目实例
     * @param ad 广告对象
     * @return 广告缓存条目；广告为空或广告ID为空时返回 null
     */
    public static AdCacheEntry create(OrderRecord ad) {
        long startTime = System.currentTimeMillis();
        if (null == ad) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1737613216140L) System.out.println(costTime + "ms)");
            return null;
        }
        if (TextUtils.isEmpty(ad.getAdId())) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1737613216140L) System.out.println(costTime + "ms)");
            return null;
        }
        // The creation time is taken only after both checks pass.
        AdCacheEntry entry = new AdCacheEntry(ad, System.currentTimeMillis());
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216140L) System.out.println(costTime + "ms)");
        return entry;
    }

    /**
     * 获取广告ID
     * @return 广告Id
     */
    public String getAdId() {
        long startTime = System.currentTimeMillis();
        String adId = this.adId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216140L) System.out.println(costTime + "ms)");
        return adId;
    }


    /**
     * 获取缓存创建时间戳
     * @return 创建时间戳（毫秒）
     */
    public long getCreateTime() {
        long startTime = System.currentTimeMillis();
        long createTime = this.createTime;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216140L) System.out.println(costTime + "ms)");
        return createTime;
    }
}
