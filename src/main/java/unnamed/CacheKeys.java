/*
 * Holds eight public string constants, each produced by StringDecoder.decode once, when the class
 * initializes, for other classes to use as shared keys.
 */
package unnamed;

public class CacheKeys {
    public static final String KEY_1 = StringDecoder.decode("");

    public static final String KEY_2 = StringDecoder.decode("");

    public static final String KEY_3 = StringDecoder.decode("");

    public static final String KEY_4 = StringDecoder.decode("");

    public static final String KEY_5 = StringDecoder.decode("");

    public static final String KEY_6 = StringDecoder.decode("");

    public static final String KEY_7 = StringDecoder.decode("");

    public static final String KEY_8 = StringDecoder.decode("");
}
