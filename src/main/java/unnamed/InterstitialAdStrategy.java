/*
 * Loads and shows interstitial ads on top of AdLoaderWrapper. loadAd either starts a fresh load,
 * or, when an ad is already cached, prepares that ad, starts another load and finishes the call.
 * In both cases it then runs the base load. showAd reaches the base show only when the loader
 * reports that it is available. The strategy opts out of caching, ignores activity events, always
 * reports ready, and always returns false from canShow.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 插屏广告策略
 *
 */
public class InterstitialAdStrategy extends AdLoaderWrapper {

    /**
     * 创建插屏的实现类
     */
    public InterstitialAdStrategy(ReaderState s, PositionConfigBean p){
        super(s, p);
        // The prefix joins the slot id, the state's file name and the version tag with decoded
        // text pieces. The log calls in loadAd and showAd start with it.
        logPrefix = StringDecoder.decode("") + slotId + StringDecoder.decode("") + s.getFileName()
                + StringDecoder.decode("") + versionTag + StringDecoder.decode("");
    }

    @Override
    public void loadAd(AdLoader caller) {
        long start = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
        if (cachedAd == null) {//如果没有请求过广告
            // 请求广告
            doLoad(state, caller);
        } else {
            log.append(StringDecoder.decode(""));
            // 使用已缓存的广告
            prepareAd(caller, false);
            doLoad(state, caller);
            finishLoad(caller);
        }
        // Runs in both branches, after this class's own loading steps.
        super.loadAd(caller);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216185L){
            System.out.println("" + (end - start));
        }
    }

    /**
     * 插屏广告不需要缓存
     */
    @Override
    public boolean isCacheEnabled() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216185L){
            System.out.println("" + (end - start));
        }
        return false;
    }

    @Override
    public void showAd(AdLoader adShow) {
        long start = System.currentTimeMillis();
        // For an unavailable loader, the call only logs and returns, and the base showAd is
        // skipped.
        if (!adShow.isAvailable()) {
            AppLogger.logInfo(logTag, logPrefix + adShow + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1737613216185L){
                System.out.println("" + (end - start));
            }
            return;
        }
        super.showAd(adShow);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216185L){
            System.out.println("" + (end - start));
        }
    }


    @Override
    public void onActivityEvent(Activity journeyActivity, int event) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216185L){
            System.out.println("" + (end - start));
        }
    }

    @Override
    public boolean isReady() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216185L){
            System.out.println("" + (end - start));
        }
        return true;
    }

    @Override
    public boolean canShow(AdLoader caller) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216185L){
            System.out.println("" + (end - start));
        }
        // Always false, whatever caller is passed.
        return false;
    }
}
