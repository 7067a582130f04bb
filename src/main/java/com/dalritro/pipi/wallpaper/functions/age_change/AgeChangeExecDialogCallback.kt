/*
 * Adapts a lambda to DialogCallback: confirm runs it, and close keeps the default behavior.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.DialogCallback

class AgeChangeExecDialogCallback(private val action: () -> Unit) : DialogCallback {
    override fun onConfirm() = action()

    override fun close() {
        super.close()
    }

}
