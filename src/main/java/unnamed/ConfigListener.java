/*
 * ConfigManager passes it configs it has fetched, and the kept one on request.
 */
package unnamed;

public interface ConfigListener {
    void onConfigChanged(String config);
}
