/*
 * Gives AdLoaderPool the QuaternaryCache role, answering getLoaderCount by passing the same key
 * and force to the inherited countLoaders.
 */
package unnamed;

/** The unit tier of the loader pool: preloaded loaders, by sequence key. */
public final class LoaderUnitConfig extends AdLoaderPool implements QuaternaryCache {
    public LoaderUnitConfig() {
    }

    public LoaderUnitConfig(String unitId) {
        super(unitId);
    }

    @Override
    public int getLoaderCount(String key, boolean force) {
        return countLoaders(key, force);
    }
}
