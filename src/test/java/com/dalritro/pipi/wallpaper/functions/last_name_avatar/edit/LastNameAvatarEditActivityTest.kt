/*
 * Opens the surname editor from a bare activity through its start helper, with a material named
 * "Wang". It checks that the name is shown, that the input field rejects a typed surname, and that
 * save with an empty field shows no dialog and starts nothing.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The surname editor, opened with the intent the list's material tap builds. Its name filter's pattern is hidden
 * (README), so a typed surname is dropped; saving refuses the empty name before the VIP gate.
 */
@RunWith(RobolectricTestRunner::class)
class LastNameAvatarEditActivityTest {

    @Test
    fun editorShowsTheMaterialDropsTheTypedNameAndRefusesToSaveAnEmptyOne() {
        // Cleared first so that no saved user or VIP state changes what save does.
        SPUtils.getInstance().clear()
        val list = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LastNameAvatarEditActivity.start(list, LastNameAvatarMaterial(name = "Wang"))
        val editor = Robolectric.buildActivity(LastNameAvatarEditActivity::class.java, shadowOf(list).nextStartedActivity)
            .setup().get()
        assertEquals("Wang", editor.findViewById<TextView>(R.id.name_text_view)!!.text.toString())

        val name = editor.findViewById<EditText>(R.id.name_edit_text)!!
        // The text is set programmatically, which still passes through the field's input filters.
        // That is why the read-back below is empty.
        name.setText("王")
        assertEquals("", name.text.toString())

        editor.findViewById<View>(R.id.save_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // getLatestDialog is null only if no dialog has been shown in this test, so save stopped
        // before any prompt.
        assertNull(ShadowDialog.getLatestDialog()) // no VIP dialog, no save
        assertNull(shadowOf(editor).nextStartedActivity)
    }
}
