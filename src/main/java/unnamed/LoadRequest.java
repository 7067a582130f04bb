/*
 * Holds the options of one loader-pool query, built through Builder. of(key) fixes the key, the
 * setters fill the rest, and build returns the request. Unset options keep their defaults: null
 * tags, false flags and no preferred loader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A query of a loader pool: the key (position) and scene tags to match, whether a shown loader is skipped,
 * whether the tags must match exactly, whether the loader stays in the pool (peek) and a preferred loader.
 */
public class LoadRequest {
    /**
     * The key is the only field fixed at construction; every other option can still change through
     * the builder.
     */
    private final String key;
    private String sceneTag;
    private String subTag;
    private boolean checkShown;
    private boolean strict;
    private boolean peek;
    private AdLoader preferredLoader;

    /**
     * The constructor is private, so requests come only from Builder.of.
     */
    private LoadRequest(String key) {
        this.key = key;
    }

    public String getKey() { return key; }
    public String getSceneTag() { return sceneTag; }
    public String getSubTag() { return subTag; }
    public boolean isCheckShown() { return checkShown; }
    public boolean isStrict() { return strict; }
    public boolean isPeek() { return peek; }
    public AdLoader getPreferredLoader() { return preferredLoader; }

    public static final class Builder {
        private final LoadRequest request;

        private Builder(String key) {
            request = new LoadRequest(key);
        }

        public static Builder of(String key) {
            return new Builder(key);
        }

        /** Skip loaders that were shown already. */
        public Builder setCached(boolean checkShown) { request.checkShown = checkShown; return this; }
        /**
         * Setter names differ from the fields they fill: setSlot writes sceneTag, setExtra writes
         * subTag, setCached writes checkShown, setAsync writes peek, setForce writes strict, and
         * setLoader writes preferredLoader.
         */
        public Builder setSlot(String sceneTag) { request.sceneTag = sceneTag; return this; }
        public Builder setExtra(String subTag) { request.subTag = subTag; return this; }
        /** Leave the loader in the pool. */
        public Builder setAsync(boolean peek) { request.peek = peek; return this; }
        /** Tags must match exactly. */
        public Builder setForce(boolean strict) { request.strict = strict; return this; }
        /**
         * Stores the loader as given, so null clears a preferred loader that was set before.
         */
        public Builder setLoader(AdLoader preferred) { request.preferredLoader = preferred; return this; }

        public LoadRequest build() {
            // build hands out the builder's own instance, not a copy, so setters called after
            // build still change the request already returned.
            return request;
        }
    }
}
