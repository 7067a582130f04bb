/*
 * Hosts a HomeItemFragment in a bare activity, as one category page of the home feed, and feeds it
 * materials through showMaterials. It then taps the first row and checks which page that row
 * opens. Each test follows one branch of the tap: face swap to EffectsDetailAct, a special entry
 * to hair change, and dual-face materials to DualFaceDetailActivity. The opened pages are built
 * from the recorded intent to check that the feed's list was passed on.
 */
package com.dalritro.pipi.wallpaper.home

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs that start from a home feed list (HomeItemFragment, as HomeFragment makes one per category). The feed's page
 * request goes to the hidden host (README), so the page a server would answer is handed to the list's view callback.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedJobsTest {

    /**
     * Runs only main-looper tasks already due. Each step of tapFeedItem idles so that the posted
     * list updates and the click handler finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Clearing preferences keeps saved photos and user state from one test out of the others.
     */
    @Before
    fun freshInstall() = SPUtils.getInstance().clear()

    /** A feed list showing [items], and the host activity; a tap on the first item. */
    private fun tapFeedItem(vararg items: MaterialBean): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The feed's scene and an empty category are set before it is attached, since the fragment
        // reads them when it builds its list.
        val feed = HomeItemFragment().withScene(FunctionScene.VIDEO_FACE_CHANGE).withCategory(CategoryBean())
        // commitNow attaches the fragment at once, so its views exist before showMaterials and
        // findViewById run.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        idle()
        feed.showMaterials(items.toList())
        idle()
        val list = host.findViewById<RecyclerView>(R.id.listHomeTab)!!
        list.measure(0, 0)
        // Lays the list out at a phone-sized 1080 by 1920, so that at least the first row gets a
        // view holder to click.
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        return host
    }

    @Test
    fun faceSwapGoesFromTheFeedToTheDetailAndOffersThePhotoLibrary() {
        // a photo the user picked before is in their photo library
        SpecialEffectsModuleHelper.saveMedia(LocalMedia().apply { path = "/sdcard/DCIM/me.jpg" })
        // Two materials are passed so the detail page below can show that it received the whole
        // feed list and not only the tapped item.
        val host = tapFeedItem(MaterialBean(materialId = "m1", videoNo = "v1"), MaterialBean(materialId = "m2", videoNo = "v2"))

        val toDetail = shadowOf(host).nextStartedActivity
        assertEquals(EffectsDetailAct::class.java.name, toDetail.component!!.className)
        val detail = Robolectric.buildActivity(EffectsDetailAct::class.java, toDetail).setup().get()
        idle()
        // Two rows in the detail means both feed materials were carried over in the intent.
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.rvDetail)!!.adapter!!.itemCount)

        // the guide's "make the same" asks for the face: the user's photo library is offered. Taking its photo goes to
        // the unlock, which stops there: UserManager.isVip reads the guide's hidden "shown" flag as its user info (README)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSet)!!.performClick()
        idle()
        val faces = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.minePicList)!!
        // Exactly one photo is listed: the one saved above through saveMedia.
        assertEquals(1, faces.adapter!!.itemCount)
    }

    @Test
    fun hairChangeOpensFromTheFeedsSpecialEntry() {
        // every special entry's type is hidden, so the first branch, hair change, takes each (README)
        val entry = MaterialBean(redirectInfo = mutableListOf(RedirectInfo("", "", "", "", null, 4, "")))
        val toHair = shadowOf(tapFeedItem(entry)).nextStartedActivity
        assertEquals(HairChangeDetailAct::class.java.name, toHair.component!!.className)
        // the hair page itself stops on resuming: it keeps a flag under the hidden key UserManager reads its user from (README)
    }

    @Test
    fun aDualFaceMaterialOpensTheDualFaceDetailWithTheFeedsList() {
        // With faceType 1, isDualFaceType() is true (MaterialBeanTest checks this), so the tap
        // opens the dual-face detail instead of EffectsDetailAct.
        val host = tapFeedItem(MaterialBean(materialId = "d1", faceType = 1), MaterialBean(materialId = "d2", faceType = 1))
        val toDetail = shadowOf(host).nextStartedActivity
        assertEquals(DualFaceDetailActivity::class.java.name, toDetail.component!!.className)
        val detail = Robolectric.buildActivity(DualFaceDetailActivity::class.java, toDetail).setup().get()
        idle()
        // Two rows shows that the feed's list reached the dual-face detail.
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
        // "use" opens the selecting dialog, whose target frames are coloured with a hidden colour and throw (README)
    }
}
