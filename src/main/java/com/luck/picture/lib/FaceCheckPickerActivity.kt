/*
 * A bare page that hosts the checking gallery. start puts the fork's options in the fragment's
 * shared companion field, points the selector's global config at the listener, and opens the page;
 * onCreate then injects the fragment once. Options and listener live in shared static state, so
 * start must run right before the page opens, and a second start replaces the first one's
 * settings.
 */
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.basic.FragmentInjectManager
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/** The fork's picker page: it hosts PictureSelector's gallery as a [FaceCheckPickerFragment]. */
class FaceCheckPickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ps_activity_container)
        // the gallery leaves by popping itself (it finishes only PictureSelector's own activities): close the empty page
        supportFragmentManager.addOnBackStackChangedListener { if (supportFragmentManager.backStackEntryCount == 0) finish() }
        // On recreation the fragment manager restores the fragment, so injecting again would stack
        // a second gallery.
        if (savedInstanceState == null) {
            FragmentInjectManager.injectFragment(this, PictureSelectorFragment.TAG, FaceCheckPickerFragment())
        }
    }

    companion object {
        /** Opens the gallery of the selector configuration last built; [listener] gets what passes the check, or the cancel. */
        fun start(activity: Activity, options: FaceCheckPickerFragment.Options, listener: OnResultCallbackListener<LocalMedia>) {
            FaceCheckPickerFragment.options = options
            SelectorProviders.getInstance().selectorConfig.apply {
                onResultCallListener = listener
                // Results go to the listener, not back through onActivityResult.
                isResultListenerBack = true
                isActivityResultBack = false
            }
            activity.startActivity(Intent(activity, FaceCheckPickerActivity::class.java))
        }
    }
}
