package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** A tab of the main screen: its page, and the title and icons of its tab button. */
class TabItem(
    val fragment: Fragment?,
    @StringRes val title: Int,
    @DrawableRes val normalIconRes: Int,
    @DrawableRes val selectedIconRes: Int
)
