/*
 * Screens ad loaders by price under whichever mode the AdSwitches flags select, and decides
 * whether each loader is dropped or kept and recorded. onLoaderSelected, recordLoad and
 * removeFromSession all use isPriceEligible, which compares the loader's price with a threshold
 * read from AdSwitches. recordLoad and removeFromSession also require isLoaderActive before they
 * replace the inherited behaviour. The constructor builds logPrefix once from the position, file
 * name, priority and active mode, and each log line starts with it. canLoad and tryLoadNext always
 * return false and showAd does nothing, so this handler never loads or shows ads itself.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class PriceBasedAdHandler extends AdChainHead {

    public PriceBasedAdHandler(ReaderState activity) {
        super(activity);
        String prefix = StringDecoder.decode("");
        String suffix;
        // The switches are tested in a fixed order, so when several are on, only the first match
        // (first switch, then price, time, count) chooses the suffix.
        if (AdSwitches.isFirstSwitch()) {
            suffix = StringDecoder.decode("");
        } else if (AdSwitches.isPriceMode()) {
            suffix = StringDecoder.decode("");
        } else if (AdSwitches.isTimeMode()) {
            suffix = StringDecoder.decode("");
        } else if (AdSwitches.isCountMode()) {
            suffix = StringDecoder.decode("");
            // Count mode is the only case that also replaces the default prefix.
            prefix = StringDecoder.decode("");
        } else {
            // With no mode active the suffix is empty and the prefix keeps its default.
            suffix = "";
        }

        this.logPrefix = prefix + StringDecoder.decode("") + this.positionId + StringDecoder.decode("") + activity.getFileName() + StringDecoder.decode("") + this.priority + StringDecoder.decode("") + suffix + StringDecoder.decode("");
    }
    /**
     * True only for a non-null loader that is loading or already loaded.
     */
    private boolean isLoaderActive(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean available = loader != null && (loader.isLoading() || loader.isLoaded());

        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1737613216186L) {
            System.out.println(executionTime + "");
        }
        return available;
    }

    private boolean isPriceEligible(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        double price = loader.getPrice();
        AppLogger.logInfo(this.logTag, this.logPrefix + StringDecoder.decode("") + price);
        boolean eligible;
        // Price mode is tested before count mode, so it wins when both switches are on.
        if (AdSwitches.isPriceMode()) {
            double threshold;
            // A missing threshold falls back to 0.0, so then only loaders priced at or below zero
            // qualify.
            if (AdSwitches.getThreshold() != null) {
                threshold = AdSwitches.getThreshold();
            } else {
                threshold = 0.0;
            }

            AppLogger.logInfo(this.logTag, this.logPrefix + StringDecoder.decode("") + threshold);
            // The comparison is inclusive: a price of 2.0 with a threshold of 2.0 is eligible,
            // while 2.5 is not.
            eligible = price <= threshold;

            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1737613216186L) {
                System.out.println(executionTime + "");
            }
            return eligible;
        } else if (AdSwitches.isCountMode()) {
            Double fallbackThreshold = AdSwitches.getFallbackThreshold();
            AppLogger.logInfo(this.logTag, this.logPrefix + StringDecoder.decode("") + fallbackThreshold);
            // The comparison is strict and has no default: a null fallback makes every loader
            // ineligible, and a price of 2.0 against 2.0 is not eligible while 1.9 is.
            eligible = fallbackThreshold != null && price < fallbackThreshold;

            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1737613216186L) {
                System.out.println(executionTime + "");
            }
            return eligible;
        } else {

            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1737613216186L) {
                System.out.println(executionTime + "");
            }
            // Outside price and count mode, no loader is eligible.
            return false;
        }
    }

    @Override
    public boolean canLoad() {
        long startTime = System.currentTimeMillis();
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1737613216186L) {
            System.out.println(executionTime + "");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int index) {
        long startTime = System.currentTimeMillis();
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1737613216186L) {
            System.out.println(executionTime + "");
        }
    }

    @Override
    public void onLoaderSelected(AdLoader loader, AdLoader otherLoader) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored apart from the timing check.
        if (loader != null) {
            double price = loader.getPrice();
            AppLogger.logInfo(this.logTag, this.logPrefix + StringDecoder.decode(""));
            // An eligible loader is removed with a note in the log and is not added back.
            if (this.isPriceEligible(loader)) {
                if (AdSwitches.isPriceMode()) {
                    this.log.append(StringDecoder.decode(""));
                    AppLogger.logInfo(this.logTag, this.logPrefix + StringDecoder.decode(""));
                } else if (AdSwitches.isCountMode()) {
                    this.log.append(StringDecoder.decode(""));
                    AppLogger.logInfo(this.logTag, this.logPrefix + StringDecoder.decode("") + loader.sourceName + StringDecoder.decode("") + price + StringDecoder.decode(""));
                }

                this.removeLoaderWithLog(loader);
            } else {
                this.log.append(StringDecoder.decode(""));
                // An ineligible loader is removed, recorded and added again. Because
                // isPriceEligible has just returned false, the recordLoad call here reaches
                // super.recordLoad unless the switches change in between.
                this.removeLoaderWithLog(loader);
                this.recordLoad(this.moduleName, loader);
                this.addLoader(loader);
            }
        }

        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1737613216186L) {
            System.out.println(executionTime + "");
        }
    }

    @Override
    public void recordLoad(String name, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(this.logTag, this.logPrefix + StringDecoder.decode(""));
        // Both checks must pass to skip the inherited recording, and then an active loader priced
        // within the threshold is only logged as a warning. isLoaderActive runs first, so a null
        // loader never reaches getPrice and goes straight to super.recordLoad.
        if (this.isLoaderActive(loader) && this.isPriceEligible(loader)) {
            AppLogger.logWarn(this.logTag, this.logPrefix + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdPlatform() + StringDecoder.decode("") + loader.getPrice() + StringDecoder.decode(""));

            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1737613216186L) {
                System.out.println(executionTime + "");
            }
        } else {
            super.recordLoad(name, loader);

            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1737613216186L) {
                System.out.println(executionTime + "");
            }
        }
    }

    @Override
    public boolean tryLoadNext(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1737613216186L) {
            System.out.println(executionTime + "");
        }
        return false;
    }

    @Override
    public void removeFromSession(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(this.logTag, this.logPrefix + StringDecoder.decode(""));
        // This uses the same guard as recordLoad: an active, eligible loader stays in the session
        // and only a warning is logged. Any other loader, including null, goes to the inherited
        // removal.
        if (this.isLoaderActive(loader) && this.isPriceEligible(loader)) {
            AppLogger.logWarn(this.logTag, this.logPrefix + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdPlatform() + StringDecoder.decode("") + loader.getPrice() + StringDecoder.decode(""));

            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1737613216186L) {
                System.out.println(executionTime + "");
            }
        } else {
            super.removeFromSession(loader);

            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1737613216186L) {
                System.out.println(executionTime + "");
            }
        }
    }

}
