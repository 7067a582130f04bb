/*
 * Each getter builds a new one-entry HashMap on every call, so a caller's changes never reach
 * other callers; key and text both come from StringDecoder.decode.
 */
package unnamed

/**
 * The texts UserManager shows per language (title, hint, subtitle), each keyed by locale; the entry under the
 * default key is used for any other locale. Keys and texts are hidden strings.
 */
object TextMaps {

    fun getDefaultMap(): HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))

    fun getSecondMap(): HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))

    fun getActiveMap(): HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))
}
