/*
 * Saves a JSON object as one string entry in a PreferenceStore2 and reads it back. saveConfig
 * writes the object's toString form. loadConfig parses the stored text again. A missing or empty
 * entry comes back as a new empty JSONObject, and text that fails to parse comes back as null.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {


    private final PreferenceStore2 store = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""));

    public void saveConfig(JSONObject json) {
        long startTime = System.currentTimeMillis();
        this.store.putString(StringDecoder.decode(""), json.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216503L) {
            System.out.println(elapsed + "");
        }
    }

    public JSONObject loadConfig() {
        long startTime = System.currentTimeMillis();
        JSONObject config;
        String saved = this.store.getString(StringDecoder.decode(""));
        // TextUtils.isEmpty is true for both null and "", so a config that was never saved yields
        // an empty object instead of null.
        if (TextUtils.isEmpty(saved)) {
            config = new JSONObject();
        } else {
            try {
                config = new JSONObject(saved);
            } catch (JSONException e) {
                e.printStackTrace();
                config = null;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216503L) {
            System.out.println(elapsed + "");
        }
        return config;
    }
}
