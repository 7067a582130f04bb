/*
 * Copies the varargs into a new list, keeping order and duplicates; with no arguments the list is
 * empty.
 */
package unnamed

/** The reasons a check result reports when it fails on the client side: the given messages, in order. */
object ErrorMessages {
    fun get(vararg messages: String): List<String> = messages.toList()
}
