/*
 * One-method callback interface; implementers answer through the given BoolCallback rather than a
 * return value.
 */
package unnamed;

/**
 * The host app's check of the SDK's user/ad config (set on the config with withSlot): it decides whether the
 * user may use the app's ads, and answers on the callback.
 */
public interface AdSlotCallback {
    void check(AdConfig3 config, AdManager.BoolCallback callback);
}
