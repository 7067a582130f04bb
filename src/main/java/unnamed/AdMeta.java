/*
 * Interface that exposes a single AdTypeInfo through getAdType.
 */
package unnamed;

/** An ad's bid info as AdTypeChecker reads it: its type info. */
public interface AdMeta {
    AdTypeInfo getAdType();
}
