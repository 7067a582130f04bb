/*
 * Holds one registry instance that creates three bridge handles once, during class initialization,
 * and gives callers access only to the default handle.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class BridgeRegistry {
    @NotNull
    public static final BridgeRegistry INSTANCE;

    private static final Bridge.BridgeHandle defaultValue;
    private static final Bridge.BridgeHandle sourceValue;
    private static final Bridge.BridgeHandle derivedValue;

    static {
        INSTANCE = new BridgeRegistry();
        defaultValue = Bridge.Companion.create();
        sourceValue = Bridge.Companion.create();
        // This must run after sourceValue is assigned in the same static block, because reordering
        // would pass a still-null handle to createFrom.
        derivedValue = Bridge.Companion.createFrom(BridgeRegistry.sourceValue);
    }

    private BridgeRegistry() {}

    public final Bridge.BridgeHandle getDefaultValue() {
        return defaultValue;
    }
}
