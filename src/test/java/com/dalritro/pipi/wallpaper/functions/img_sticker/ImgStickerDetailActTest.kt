package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brimelor.base.view.stickerview.ImageMattingView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Image sticker: the sticker tab's banner opens the editor, a chosen sticker's layers are put on it, its picture is handed to the gallery. */
@RunWith(RobolectricTestRunner::class)
class ImgStickerDetailActTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun layer(dir: File, name: String, width: Int, height: Int, paint: (Bitmap) -> Unit): String {
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also(paint)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** The main screen with its sticker tab selected. */
    private fun stickerTab(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.fragments.indexOfFirst { it is ImgStickerFragment }
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(tab)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.fragments[tab].requireView()
    }

    @Test
    fun stickerTabOpensTheEditorAndThePutStickerIsComposedForTheGallery() {
        val (main, tab) = stickerTab()
        tab.findViewById<View>(R.id.ivBanner)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ImgStickerDetailAct::class.java.name, intent.component!!.className)
        val act = Robolectric.buildActivity(ImgStickerDetailAct::class.java, intent).setup().get()

        // the categories' request has no host (hidden), so the sticker is handed to the editor as its list would
        val dir = act.cacheDir
        val background = layer(dir, "bg.png", 60, 60) { it.eraseColor(Color.RED) }
        val element = layer(dir, "element.png", 40, 40) { it.eraseColor(Color.GREEN) }
        val cover = layer(dir, "cover.png", 60, 60) { b -> for (y in 0 until 15) for (x in 0 until 60) b.setPixel(x, y, Color.BLUE) }
        val sticker = ImgStickerBean("1", "", listOf(ImgStickerLayout(1, background), ImgStickerLayout(2, element), ImgStickerLayout(1, cover)))
        act.onStickerSelected(CategoryBean(), sticker)
        val matting = act.findViewById<ImageMattingView>(R.id.imgMattingView)!!
        idleUntil { matting.childCount == 2 && matting.getChildAt(0).width > 0 }
        // background under the canvas, the element in its middle, the cover over it
        assertEquals(1, act.findViewById<FrameLayout>(R.id.flBackground)!!.childCount)
        val placed = matting.getChildAt(0)
        assertEquals(matting.width / 2f, placed.translationX + placed.width / 2f, 1f)
        assertEquals(matting.height / 2f, placed.translationY + placed.height / 2f, 1f)
        assertEquals(View.VISIBLE, matting.getChildAt(1).visibility)

        // the picture goes to MediaStore, whose column names are hidden (MediaSaver3.buildImageValues): no row is made, no dialog
        act.findViewById<View>(R.id.tvConfirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MediaStore.Images.Media.INTERNAL_CONTENT_URI, shadowOf(act.contentResolver).insertStatements.last().uri)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    /** A pull on the sticker tab asks for its categories; their request fails (hidden host), which ends the pull. */
    @Test
    fun pullOnTheStickerTabEndsWithItsCategoryRequest() {
        val pull = stickerTab().second.findViewById<SmartRefreshLayout>(R.id.srlImgSticker)!!
        // as the layout does at the end of a pull: it shows its spinner, then tells its listener
        pull.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { !pull.isRefreshing }
        assertFalse(pull.isRefreshing)
    }
}
