/*
 * Fifteen lookup keys, each set once from StringDecoder.decode when the interface is first
 * initialised, so the decoder must already be usable at that point.
 */
package unnamed;

public interface StringConstants3 {
    String LOOKUP_KEY_01 = StringDecoder.decode("");
    String LOOKUP_KEY_02 = StringDecoder.decode("");
    String LOOKUP_KEY_03 = StringDecoder.decode("");
    String LOOKUP_KEY_04 = StringDecoder.decode("");
    String LOOKUP_KEY_05 = StringDecoder.decode("");
    String LOOKUP_KEY_06 = StringDecoder.decode("");
    String LOOKUP_KEY_07 = StringDecoder.decode("");
    String LOOKUP_KEY_08 = StringDecoder.decode("");
    String LOOKUP_KEY_09 = StringDecoder.decode("");
    String LOOKUP_KEY_10 = StringDecoder.decode("");
    String LOOKUP_KEY_11 = StringDecoder.decode("");
    String LOOKUP_KEY_12 = StringDecoder.decode("");
    String LOOKUP_KEY_13 = StringDecoder.decode("");
    String LOOKUP_KEY_14 = StringDecoder.decode("");
    String LOOKUP_KEY_15 = StringDecoder.decode("");
}
