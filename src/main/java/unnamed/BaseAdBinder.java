/*
 * Subclasses implement bindData, which takes an AdData2 of any payload type.
 */
package unnamed;

/** Puts a native ad's images (or its video) into a template's view. */
public abstract class BaseAdBinder {
    public abstract void bindData(AdData2<?> data);
}
