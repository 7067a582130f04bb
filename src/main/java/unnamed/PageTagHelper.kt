/*
 * Stores a PageTag as a Serializable extra under one fixed key and reads it back; an absent, null
 * or other-typed value comes back as null through the safe cast.
 */
package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/** Carries the page a flow was entered from in the Intent of the screen it opens. */
object PageTagHelper {
    private const val KEY_PAGE_TAG = "page_tag"

    fun putPageTag(intent: Intent, pageTag: PageTag?) {
        intent.putExtra(KEY_PAGE_TAG, pageTag)
    }

    fun getPageTag(intent: Intent): PageTag? = intent.getSerializableExtra(KEY_PAGE_TAG) as? PageTag
}
