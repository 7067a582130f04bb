/*
 * Tags ad loaders of one source type with a shared group name and a session id drawn from
 * IdGenerator when the tracker is created. The group name is taken from the first matching loader
 * passed to tagLoader, and later matches reuse it. tagLoaders applies the same tag to every
 * matching loader in a chain, so a chain tagged before any tagLoader match gets a null name.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderTracker {
    private String adName = null;
    /**
     * Fixed for the tracker's lifetime and copied into every loader it tags.
     */
    private int sessionId = IdGenerator.nextId();

    /**
     * The name is only logged; adName stays null until tagLoader sees a matching loader.
     */
    public AdLoaderTracker(String name) {
        AppLogger.logDebug(null, StringDecoder.decode("") + name + StringDecoder.decode("") + this.sessionId);
    }

    public void tagLoaders(AdChainHead chain, String adUnitId) {
        final long startTime = System.currentTimeMillis();
        AppLogger.logDebug(null, StringDecoder.decode("") + adUnitId + StringDecoder.decode("") + this.sessionId + StringDecoder.decode("") + this.adName);
        // A null chain yields no loaders, so the loop is skipped and nothing is tagged.
        AdLoader adLoader = chain != null ? chain.firstLoader : null;
        while (adLoader != null) {
            String platformData = adLoader.getSourceInfo() != null ? adLoader.getSourceInfo().getSourceType() : null;
            // A loader matches only when its source type equals the string returned by
            // StringDecoder.decode; loaders with no source info give null and never match.
            if (StringDecoder.decode("").equals(platformData)) {
                adLoader.groupAdName = this.adName;
                adLoader.groupSessionId = this.sessionId;
            }
            adLoader = adLoader.getNextLoader();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216208L) {
            System.out.println(elapsed + "");
        }
    }

    public void tagLoader(AdLoader adLoader) {
        final long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216208L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (adLoader.getSourceInfo() != null && StringDecoder.decode("").equals(adLoader.getSourceInfo().getSourceType())) {
            // The first matching loader fixes the group name, and later matches keep it, so the
            // order of tagLoader calls decides which name a group uses.
            if (this.adName == null) {
                this.adName = adLoader.getAdName();
                AppLogger.logDebug(null, StringDecoder.decode("") + adLoader.getLoaderTag() + StringDecoder.decode("") + this.sessionId + StringDecoder.decode("") + this.adName);
            }
            adLoader.groupAdName = this.adName;
            adLoader.groupSessionId = this.sessionId;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216208L) {
            System.out.println(elapsed + "");
        }
    }
}
