/*
 * Holds eight string keys, each computed by StringDecoder.decode when the interface is first
 * initialized rather than at compile time.
 */
package unnamed;

public interface StatKeys {

    String KEY_1 = StringDecoder.decode("");
    String KEY_2 = StringDecoder.decode("");
    String KEY_3 = StringDecoder.decode("");
    String KEY_4 = StringDecoder.decode("");
    String KEY_5 = StringDecoder.decode("");
    String KEY_6 = StringDecoder.decode("");
    String KEY_7 = StringDecoder.decode("");
    String KEY_8 = StringDecoder.decode("");
}
