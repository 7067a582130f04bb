/*
 * Every callback has an empty default body, so an implementer overrides only the ones it handles.
 */
package unnamed

/** What a dialog tells its opener; each screen overrides the events it needs. */
interface DialogCallback {
    fun close() {}

    fun onConfirm() {}

    fun onSuccess() {}

    fun onUnlock() {}

    fun onGrantSuccess() {}
}
