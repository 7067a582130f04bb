/*
 * Holds a mutable tag and renders it after a decoded prefix, closed by a parenthesis.
 */
package unnamed

data class TextTag(var tag: String = "") {

    override fun toString(): String {
        return StringDecoder.decode("") + tag + ")"
    }
}
