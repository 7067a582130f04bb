/*
 * Keeps one string value in a PreferenceStore2 opened on the application under a decoded store
 * name. saveValue writes the value under a decoded key and loadValue reads it back under a decoded
 * key. Both methods time the store call and print the elapsed milliseconds only past a fixed
 * threshold.
 */
package unnamed;

public class SettingsStore {

    private final PreferenceStore2 store;

    /**
     * The store is opened in the constructor, so AppConfig.getApplication must already be set up
     * whenever a SettingsStore is created.
     */
    public SettingsStore() {
        store = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""));
    }

    public void saveValue(String value) {
        long startTime = System.currentTimeMillis();

        store.putString(StringDecoder.decode(""), value);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216502L) {
            StringBuilder sb = new StringBuilder();
            sb.append(endTime - startTime).append("");
            System.out.println(sb.toString());
        }
    }

    public String loadValue() {
        long startTime = System.currentTimeMillis();

        String result = store.getString(StringDecoder.decode(""));

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216502L) {
            StringBuilder sb = new StringBuilder();
            sb.append(endTime - startTime).append("");
            System.out.println(sb.toString());
        }

        return result;
    }
}
