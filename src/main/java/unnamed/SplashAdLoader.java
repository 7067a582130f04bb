/*
 * Specialises AdWaterfall. It reports that it cannot load and never advances to a next loader. The
 * constructor builds logPrefix from positionId, the router's file name, priority and a channel
 * label taken from the first enabled AdSwitches flag. appendLoader logs invalid loaders and drops
 * them before the base list sees them. dispatchLoader records each load, and when an observer is
 * set it also removes and re-adds the loader before the base dispatch runs.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class SplashAdLoader extends AdWaterfall {
    public SplashAdLoader(ReaderState router) {
        super(router);
        String prefix = StringDecoder.decode("");
        String channel;
        // The switches are checked in a fixed order, so the first enabled one wins. Only the
        // reward branch also replaces the prefix, and when none is enabled the channel is empty.
        if (AdSwitches.isSplashEnabled()) {
            channel = StringDecoder.decode("");
        } else if (AdSwitches.isFeedEnabled()) {
            channel = StringDecoder.decode("");
        } else if (AdSwitches.isInterstitialEnabled()) {
            channel = StringDecoder.decode("");
        } else if (AdSwitches.isRewardEnabled()) {
            channel = StringDecoder.decode("");
            prefix = StringDecoder.decode("");
        } else {
            channel = "";
        }
        // positionId and priority are read here, after super(router) has run.
        logPrefix = prefix + StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + router.getFileName() + StringDecoder.decode("")
                + priority + StringDecoder.decode("") + channel + StringDecoder.decode("");
    }

    @Override
    public boolean canLoad() {
        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216192L) System.out.println(costTime + "");
        return false;
    }

    @Override
    public void appendLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Invalid loaders are only logged, so the base appendLoader never receives them.
        if (!loader.isValid()) {
            AppLogger.logDebug(logTag, logPrefix + loader + StringDecoder.decode(""));
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1737613216192L) System.out.println(costTime + "");
            return;
        }
        super.appendLoader(loader);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216192L) System.out.println(costTime + "");
    }

    @Override
    public boolean tryLoadNext(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216192L) System.out.println(costTime + "");
        return false;
    }

    @Override
    public void dispatchLoader(final AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
        // With no observer the load is just recorded. With one, the loader is removed through
        // removeWithLog, recorded, and added again, all before super.dispatchLoader.
        if (observer == null) {
            recordLoad(moduleName, loader);
        } else {
            log.append(StringDecoder.decode(""));
            removeWithLog(loader, false);
            recordLoad(moduleName, loader);
            addLoader(loader);
        }
        super.dispatchLoader(loader);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216192L) System.out.println(costTime + "");
    }

    @Override
    public void showAd(Activity context, int waitTimeout) {
        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216192L) System.out.println(costTime + "");
    }
}
