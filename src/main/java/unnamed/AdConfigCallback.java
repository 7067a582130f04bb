/*
 * Callback that is handed an AdConfig3 result through onResult.
 */
package unnamed;

public interface AdConfigCallback {
    void onResult(AdConfig3 config);
}
