/*
 * Builds a new list of three tabs with fresh fragments on every call. Home and mine use the nature
 * pages when UserManager reports the SDK ready, and the sticker tab is the same in both modes.
 * indexOfDefaultTab finds the home tab of either kind.
 */
package unnamed

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment

/** The main screen's tabs: home, stickers and mine, as the nature pages when the SDK runs in nature mode. */
object TabRegistry {

    fun getTabs(): ArrayList<TabItem> {
        // Read once, so home and mine always come from the same mode.
        val nature = UserManager.isSdkReady()
        return arrayListOf(
            TabItem(
                if (nature) NatureHomeFragment() else MainFragment(),
                R.string.main_tab_home, R.drawable.main_tab_home_normal, R.drawable.main_tab_home_selected
            ),
            TabItem(ImgStickerFragment(), R.string.main_tab_sticker, R.drawable.main_tab_sticker_normal, R.drawable.main_tab_sticker_selected),
            TabItem(
                if (nature) NatureMineFragment() else MineFragment(),
                R.string.main_tab_mine, R.drawable.main_tab_mine_normal, R.drawable.main_tab_mine_selected
            )
        )
    }

    /** The home tab's index in [tabs], the first tab when there is none. */
    fun indexOfDefaultTab(tabs: List<TabItem>): Int {
        // indexOfFirst gives -1 when nothing matches, and coerceAtLeast turns that into 0. On the
        // list getTabs builds, the result is 0.
        return tabs.indexOfFirst { it.fragment is MainFragment || it.fragment is NatureHomeFragment }.coerceAtLeast(0)
    }
}
