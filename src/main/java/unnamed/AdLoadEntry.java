/*
 * Wraps an AdLoader with the clock time it entered the cache, a shown flag and a prebuilt log tag,
 * then decides expiry and sort order for such entries. Entries come from create or createNow, and
 * constructing one also stamps that time onto the loader through setEntryTime. isExpired compares
 * the entry's age against a cache lifetime in minutes, which may come from a stored
 * AdPositionCache config while the loader is idle and AdPositionManager's flag is on. compareWith,
 * reached through compareTo, ranks entries by loader kind, priority, state, load count and
 * creation time. Every method also measures its own wall-clock span and prints it only above a
 * fixed threshold; this never changes the value returned.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * Implements raw Comparable, so compareTo accepts any Object but casts it to AdLoadEntry and fails
 * on other types.
 */
public class AdLoadEntry implements Comparable {
    /** 广告加载器实例 */
    public final AdLoader loader;
    /** 创建时间戳（用于计算过期） */
    private final long createTime;
    /** 是否已展示 */
    private boolean shown;
    // 预先计算
    private final String tag;
    /**
     * Private so that entries are built only through create; this has the side effect of writing
     * createTime into the loader, so building a throwaway entry still changes the loader.
     */
    private AdLoadEntry(AdLoader loader, long createTime) {
        this.loader = loader;
        this.createTime = createTime;
        this.loader.setEntryTime(createTime);
        this.shown = false;
        // Built once here and reused as the log tag for every isExpired call.
        this.tag = StringDecoder.decode("") + loader.getLoaderTag();
    }

    /**
     * A loader counts as idle only when it is non-null and its state is 0; a null loader is never
     * idle.
     */
    private boolean isIdle(AdLoader adLoader) {
        // Timing wrapper shared by all methods: the span is printed only past the fixed threshold
        // and the result is untouched.
        long start = System.currentTimeMillis();
        boolean idle = adLoader != null && adLoader.getState() == 0;
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return idle;
    }

    /**
     * Returns false for a null loader or a cache time of 0; otherwise it returns the isExpired
     * result of a temporary entry.
     */
    public static boolean canShow(AdLoader adLoader){
        long start = System.currentTimeMillis();
        if(adLoader == null || adLoader.getCacheTime() == 0){
            long end = System.currentTimeMillis();
            long timeSpan = (end - start);
            if(timeSpan > 1737613216235L) {
                System.out.println(timeSpan +"");
            }
            return false;
        }
        // Uses the loader's cache time as the entry's creation time, so the loader's entry time is
        // overwritten with that value, and the returned flag is true when that entry counts as
        // expired.
        boolean canShow = create(adLoader, adLoader.getCacheTime()).isExpired();
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return canShow;
    }

    /**
     * Plain factory over the private constructor; createTime should be on the
     * SystemClock.elapsedRealtime clock, because expiry and remaining time subtract it from that
     * clock.
     */
    public static AdLoadEntry create(AdLoader loader, long createTime){
        long start = System.currentTimeMillis();
        AdLoadEntry result = new AdLoadEntry(loader, createTime);
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return result;
    }

    /**
     * Stamps the entry with the current elapsedRealtime, so its age starts at zero.
     */
    public static AdLoadEntry createNow(AdLoader loader){
        long start = System.currentTimeMillis();
        AdLoadEntry result = AdLoadEntry.create(loader, SystemClock.elapsedRealtime());
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return result;
    }

    /**
     * Delegates to compareWith; a null argument throws when compareWith reads its loader.
     */
    @Override
    public int compareTo(Object o) {
        long start = System.currentTimeMillis();
        int result = compareWith((AdLoadEntry) o);
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return result;
    }
    
    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        // Joins the ad id, state, load count, position name, config unit id, priority, a closing
        // brace and the controller's effective unit id, with an empty value when there is no
        // controller.
        String result = StringDecoder.decode("") + loader.getAdId() +
                StringDecoder.decode("") + loader.getState() +
                StringDecoder.decode("") + loader.getLoadCount() +
                StringDecoder.decode("") + loader.getPositionName() +
                StringDecoder.decode("") + loader.getConfig().getUnitId() +
                StringDecoder.decode("") + loader.getPriority() +
                '}' + StringDecoder.decode("") + ((loader.getController() == null) ?
                "" : loader.getController().getEffectiveUnitId()) + StringDecoder.decode("");
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return result;
    }

    /**
     * Reads only the loader's own cache minutes and ignores the stored override that isExpired may
     * use.
     */
    public long getRemainingTime() {
        long start = System.currentTimeMillis();
        long age = SystemClock.elapsedRealtime() - createTime;
        // Clamped at zero; for example 30 cache minutes and an age of 600000 ms give 1800000 -
        // 600000 = 1200000 ms left, while an age past 30 minutes gives 0.
        long remaining = Math.max(0, loader.getCacheMinutes() * 60L * 1000 - age);
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return remaining;
    }

    public long getCreateTime() {
        long start = System.currentTimeMillis();
        long result = createTime;
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return result;
    }

    /**
     * The shown flag is only stored and returned here; neither expiry nor ordering reads it.
     */
    public boolean isShown() {
        long start = System.currentTimeMillis();
        boolean result = shown;
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return result;
    }

    public void setShown(boolean shown) {
        long start = System.currentTimeMillis();
        this.shown = shown;
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
    }

    /**
     * Works out the cache lifetime in effect, tests the age against it and, when the entry is both
     * expired and idle, may test again with the loader's own lifetime if a controller owned by the
     * loader is found.
     */
    public boolean isExpired() {
        long start = System.currentTimeMillis();
        boolean idle = isIdle(loader);
        
        // 确定当前生效的缓存时间
        int effectiveCacheMinutes;
        // The stored config's cacheMinutes applies only when the loader is idle, the manager flag
        // is on and a stored config exists; in every other case the loader's own minutes apply.
        if (idle && AdPositionManager.getInstance().isFlagEnabled()) {
            if (AdPositionCache.loadAdConfigFromStore() != null) {
                effectiveCacheMinutes = AdPositionCache.loadAdConfigFromStore().cacheMinutes;
            } else {
                effectiveCacheMinutes = loader.getCacheMinutes();
            }
        } else {
            effectiveCacheMinutes = loader.getCacheMinutes();
        }
        
        // 是否已超时
        long age = SystemClock.elapsedRealtime() - createTime;
        // Inclusive test: with 5 minutes the limit is 300000 ms, so an age of exactly 300000 ms
        // already counts as expired.
        boolean timeExpired = (age >= TimeUnit.MINUTES.toMillis(effectiveCacheMinutes));
        boolean expired = timeExpired;
        AppLogger.logDebug(tag, StringDecoder.decode("") +
                loader.getLoaderTag() + StringDecoder.decode("") +
                loader.getPositionName() + StringDecoder.decode("") + Integer.toHexString(this.hashCode()) + StringDecoder.decode("") +
                idle + StringDecoder.decode("") + (
                age / 1000) + StringDecoder.decode("")
                + effectiveCacheMinutes + StringDecoder.decode(""));

        AdLoadController controller = loader.getController();
        
        // Only an expired, idle entry gets the second check; in the else branch the first result
        // stands and is only logged.
        if (timeExpired && idle) {
            boolean shouldReplace;
            // 控制器缺失或处于任一特殊状态时，只看主控制器的归属
            if (controller == null ||
                controller.isRequesting() || controller.isCached() || controller.isFinished() ||
                controller.hasFlagFour() || controller.isLoadingBlocked() || controller.isDestroyed()) {
                // When the controller is missing or in any of the listed states, only the primary
                // controller can allow the second check, and only if it is owned by this loader.
                shouldReplace = (loader.getPrimaryController() != null && loader.getPrimaryController().isOwnedBy(loader));
                AppLogger.logDebug(tag, StringDecoder.decode("") + shouldReplace);
            }else{
                // Otherwise the primary controller is preferred and the current controller is the
                // fallback, so shouldReplace is false only when neither exists or the chosen one
                // is not owned by the loader.
                AdLoadController showController = loader.getPrimaryController() != null ?
                        loader.getPrimaryController() :
                        loader.getController();
               shouldReplace = showController != null && showController.isOwnedBy(loader);
               AppLogger.logDebug(tag, StringDecoder.decode("")
                       + shouldReplace);
            }
            if(shouldReplace){
                int cacheMinutes = loader.getCacheMinutes();
                // The second check can reverse the result: with a stored 5 minutes, loader minutes
                // of 30 and an age of 10 minutes, the entry first counts as expired but 600000 <
                // 1800000 now makes it not expired.
                timeExpired = (age >= TimeUnit.MINUTES.toMillis(cacheMinutes));
                expired = timeExpired;
                AppLogger.logDebug(tag, StringDecoder.decode("") +
                        loader.getLoaderTag() + StringDecoder.decode("") + loader.getPositionName() +
                        StringDecoder.decode("") + cacheMinutes + StringDecoder.decode("") + expired);
            }else{
                AppLogger.logDebug(tag, StringDecoder.decode("") +
                        loader.getLoaderTag() + StringDecoder.decode("") + loader.getPositionName() + StringDecoder.decode("")
                        + effectiveCacheMinutes + StringDecoder.decode(""));
            }
            
        }else {
            // expired can only be true here when the loader is not idle, so this branch just logs
            // the expiry.
            if(expired){
                AppLogger.logDebug(tag, StringDecoder.decode("") + loader.getLoaderTag()
                        + StringDecoder.decode("") + loader.getPositionName() + StringDecoder.decode("") + effectiveCacheMinutes + StringDecoder.decode(""));
            }
        }  
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216235L) {
            System.out.println(timeSpan +"");
        }
        return expired;
    }

    /**
     * A negative result puts this entry first. The same loader always compares equal; a null
     * other, or a null loader in either entry, throws.
     */
    public int compareWith(AdLoadEntry other) {
        long start = System.currentTimeMillis();
        AdLoader current = this.loader;
        AdLoader otherLoader = other.loader;
        if (current == otherLoader) {
            long end = System.currentTimeMillis();
            long timeSpan = (end - start);
            if(timeSpan > 1737613216235L) {
                System.out.println(timeSpan +"");
            }
            return 0;
        }
         // When both loaders are preferred, both full-screen or both native, priority alone
         // decides and creation time breaks ties.
         if (current.isPreferred() && otherLoader.isPreferred()
             || current.isFullScreen() && otherLoader.isFullScreen()
             || current.isNative() && otherLoader.isNative() ) {
            // Higher priority sorts first: priorities 5 against 3 return -1.
            if(current.getPriority() > otherLoader.getPriority()) {
                long end = System.currentTimeMillis();
                long timeSpan = (end - start);
                if(timeSpan > 1737613216235L) {
                    System.out.println(timeSpan +"");
                }
                return -1;
            } else if (current.getPriority() < otherLoader.getPriority()){
                long end = System.currentTimeMillis();
                long timeSpan = (end - start);
                if(timeSpan > 1737613216235L) {
                    System.out.println(timeSpan +"");
                }
                return 1;
            } else {
                long end = System.currentTimeMillis();
                long timeSpan = (end - start);
                if(timeSpan > 1737613216235L) {
                    System.out.println(timeSpan +"");
                }
                // The older entry sorts first, and an equal creation time also returns -1, so this
                // entry is placed first.
                return createTime <= other.getCreateTime()? -1 : 1;
            }
        }
        
        // If either loader is idle, priority decides in descending order; equal priorities return
        // 0 here.
        if (isIdle(current) || isIdle(otherLoader)) {
            long end = System.currentTimeMillis();
            long timeSpan = (end - start);
            if(timeSpan > 1737613216235L) {
                System.out.println(timeSpan +"");
            }
            return Integer.compare(otherLoader.getPriority(), current.getPriority());
        }
        // Between two non-idle loaders, the lower state sorts first, then the lower load count.
        if(current.getState() < otherLoader.getState()) {
            long end = System.currentTimeMillis();
            long timeSpan = (end - start);
            if(timeSpan > 1737613216235L) {
                System.out.println(timeSpan +"");
            }
            return -1;
        } else if(current.getState() > otherLoader.getState()) {
            long end = System.currentTimeMillis();
            long timeSpan = (end - start);
            if(timeSpan > 1737613216235L) {
                System.out.println(timeSpan +"");
            }
            return 1;
        } else {
            if(current.getLoadCount() < otherLoader.getLoadCount()) {
                long end = System.currentTimeMillis();
                long timeSpan = (end - start);
                if(timeSpan > 1737613216235L) {
                    System.out.println(timeSpan +"");
                }
                return -1;
            } else if (current.getLoadCount() > otherLoader.getLoadCount()) {
                long end = System.currentTimeMillis();
                long timeSpan = (end - start);
                if(timeSpan > 1737613216235L) {
                    System.out.println(timeSpan +"");
                }
                return 1;
            } else {
                long end = System.currentTimeMillis();
                long timeSpan = (end - start);
                if(timeSpan > 1737613216235L) {
                    System.out.println(timeSpan +"");
                }
                // The last tie-break uses the loaders' hash codes, so two distinct loaders rarely
                // compare equal.
                return Integer.compare(current.hashCode(), otherLoader.hashCode());
            }
        }
    }
}
