/*
 * Gives AdLoaderPool the PrimaryCache role. The two-argument constructor names the pool after the
 * session and copies fixedOrder into the inherited disabled flag. getLoader(key) always delegates
 * with true.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The session tier of the loader pool: loaders kept for the session, by unit id. */
public final class LoaderSessionConfig extends AdLoaderPool implements PrimaryCache {
    public LoaderSessionConfig() {
    }

    /** A pool of one session; {@code fixedOrder} keeps its loaders out of the reordering and capping. */
    public LoaderSessionConfig(String sessionId, boolean fixedOrder) {
        super(sessionId);
        disabled = fixedOrder;
    }

    @Override
    public AdLoader getLoader(String key) {
        return getLoader(key, true);
    }
}
