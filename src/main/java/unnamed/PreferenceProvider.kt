/*
 * Creates the store on the first call and returns that same object on every later call.
 * Synchronized stops two first callers from each making one, and a later call's context is
 * ignored.
 */
package unnamed

import android.content.Context
import dev.utils.app.share.IPreference
import dev.utils.app.share.PreferenceImpl

/** The app's DevUtils preference store, one file shared by every caller. */
object PreferenceProvider {
    private var preference: IPreference? = null

    @JvmStatic
    @Synchronized
    fun getPreference(context: Context): IPreference =
        preference ?: PreferenceImpl(context.applicationContext, context.packageName + "_preferences").also { preference = it }
}
