/*
 * Static helpers that report loaders to AnalyticsReporter through each loader's statistics record.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Reports a loaded ad that was not shown: it left the pool, or another loader was shown in its place. */
public final class AdLoaderReporter {
    private AdLoaderReporter() {
    }

    public static void report(AdLoader loader, AdLoader shown) {
        report(loader, shown, null);
    }

    public static void report(AdLoader loader, AdLoader shown, AdLoader next) {
        // A null loader reports nothing.
        if (loader == null) {
            return;
        }
        OrderRecord record = loader.getStatistics();
        // When a different loader was shown, its source name is written into the record's second
        // note before the report. If the loader itself was shown, or none was, the note is left as
        // it is.
        if (shown != null && shown != loader) {
            record.setNote2(shown.getSourceName());
        }
        AnalyticsReporter.reportAdOther(record);
    }

    /** The shown loader replaced another that had loaded. */
    public static void reportSwitch(AdLoader shown, AdLoader loader, AdLoader replaced) {
        if (shown != null) {
            // The flag sent tells whether a replaced loader was given.
            AnalyticsReporter.reportSwitch(shown.getStatistics(), replaced != null, 0);
        }
    }
}
