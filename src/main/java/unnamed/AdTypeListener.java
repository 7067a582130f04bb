/*
 * A callback handed an ad's type as a plain int code.
 */
package unnamed;

public interface AdTypeListener {
    void onAdType(int adType);
}
