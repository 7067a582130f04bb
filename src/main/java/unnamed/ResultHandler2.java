/*
 * A callback that takes a path and a JSONObject and returns a boolean result.
 */
package unnamed;

import org.json.JSONObject;

public interface ResultHandler2 {
    boolean handle(String path, JSONObject jsonObject);
}
