/*
 * Handles the broadcast sent back after a widget pin request. It reads an integer code from the
 * intent and logs it, then reports a tracking event only when the code matches
 * AddWidgetRequestCode.QUICK_ENTRY.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.EventTracker3
import unnamed.StringDecoder

class AddWidgetReceiver: BroadcastReceiver() {

    /**
     * Reports one event through EventTracker3, built from four decoded strings.
     */
    private fun handleQuickEntry(code: AddWidgetRequestCode) {
        EventTracker3.report(
            StringDecoder.decode(""), EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent yields null, which never equals the quick-entry code; a missing extra
        // yields 0.
        val codeIndex = intent?.getIntExtra(EXTRA_CODE, 0)
        Tag.logDebug(StringDecoder.decode("") + codeIndex)
        val quickEntryCode = AddWidgetRequestCode.QUICK_ENTRY.code
        if (codeIndex == quickEntryCode) {
            handleQuickEntry(AddWidgetRequestCode.QUICK_ENTRY)
        }
    }

    companion object {
        @JvmField
        val EXTRA_CODE = StringDecoder.decode("")
        @JvmField
        val EMPTY_TEXT = StringDecoder.decode("")
    }

}
