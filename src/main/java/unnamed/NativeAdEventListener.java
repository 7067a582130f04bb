/*
 * A single callback, given the AdData2 whose fields the template has just bound.
 */
package unnamed;

/** Told when a native template has bound an ad's data to its views. */
public interface NativeAdEventListener {
    void onRender(AdData2<?> adData);
}
