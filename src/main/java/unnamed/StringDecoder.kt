/*
 * An identity function. @JvmStatic lets Java callers write StringDecoder.decode without going
 * through INSTANCE.
 */
package unnamed

/**
 * The code hides its literals behind this call. The encoded text is not in the tree, so nothing is decoded:
 * the text given is handed back as it is.
 */
object StringDecoder {
    @JvmStatic
    fun decode(text: String): String = text
}
