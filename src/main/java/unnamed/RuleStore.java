/*
 * Gives the ad core its auto strategies by three routes: loadStrategy fetches and parses the whole
 * strategy file, getSecondaryDocs reads the secondary documents of the policy AdPositionCache has
 * stored, and recordMissing or applyRules fetch one table into AdStrategyCache's file and then
 * apply it. The single instance registers itself as AdStrategyCache's loader when the class is
 * first used, so the cache can call back into it. The missing set is shared across threads and
 * lets each title's fetch start at most once.
 */
package unnamed;

import com.android.volley.Response;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The auto strategies: the strategy file fetched from the server (AdStrategyFetcher) and parsed, the documents the
 * rule lookup reads (AdPositionCache keeps them), and single strategy tables fetched into AdStrategyCache's files.
 */
public final class RuleStore {
    private static final RuleStore INSTANCE = new RuleStore();
    /**
     * Titles whose fetch has started. The code only adds to it, so a title stays recorded for the
     * life of the process, whether its fetch succeeded or not.
     */
    private final Set<String> missing = ConcurrentHashMap.newKeySet();

    private RuleStore() {
        // Runs once, for the eagerly built instance, so the cache has its loader as soon as
        // RuleStore's class is loaded.
        AdStrategyCache.getInstance().setLoader(this);
    }

    public static RuleStore getInstance() {
        return INSTANCE;
    }

    private static AdStrategyFetcher fetcher() {
        return new AdStrategyFetcher(AppConfig.getApplication());
    }

    public void loadStrategy(Response.Listener<AdStrategyConfig> onLoaded, Response.ErrorListener onError) {
        fetcher().requestStrategyFile(response -> onLoaded.onResponse(AutoStrategyParser.parse(response)), onError);
    }

    public ArrayList<AdStrategyConfig.Document> getSecondaryDocs() {
        AdStrategyConfig config = AdPositionCache.loadAdPolicy();
        // Null, not an empty list, when no policy is stored.
        return config != null ? config.getSecondaryDocs() : null;
    }

    /** A document the file named without its sections: its table is fetched once. */
    public void recordMissing(String title, String summary) {
        // add returns false for a title already present, so repeated or concurrent calls for one
        // title start only one fetch.
        if (missing.add(title)) {
            applyRules(title, summary);
        }
    }

    /** Fetches the strategy table {@code title} into its cache file; the callback gets the title. */
    public void fetch(String title, String summary, BidCallback<String> callback) {
        fetcher().requestAutoStrategy(response -> {
            for (AdAutoStrategyProto.AdAutoStrategy strategy : response.getStrategiesList()) {
                // The response may hold several strategies; only the first whose id equals title
                // is written.
                if (title.equals(strategy.getAutoStrategyId())) {
                    File file = AdStrategyCache.getInstance().getStrategyFile(title);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        strategy.writeTo(out);
                        // Called only after writeTo has finished, so the file is complete when
                        // applyStrategy reads it.
                        callback.onSuccess(title);
                    } catch (Exception e) {
                        callback.onFail(e.getMessage());
                    }
                    return;
                }
            }
            // Reached when no strategy in the response matched; the title itself goes out as the
            // failure message.
            callback.onFail(title);
        }, error -> callback.onFail(error.getMessage()));
    }

    /** A position type without a cached table: its table is fetched and applied once it is there. */
    public void applyRules(String adType, String summary) {
        fetch(adType, summary, new BidCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // result is the title that fetch passed back on success.
                AdStrategyCache.getInstance().applyStrategy(result, summary);
            }

            @Override
            public void onFail(String message) {
                AppLogger.logWarn(AdStrategyCache.class.getSimpleName(), adType + ": " + message);
            }
        });
    }
}
