/*
 * Parses literal JSON arrays into MaterialBean lists with GsonUtils' list type and checks the
 * bean's derived getters: ids and names, face type, lock type derived from vipStatus, and layer
 * addresses chosen by layer type.
 */
package com.dalritro.pipi.wallpaper.home.bean

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.bean.UnlockType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home feed's materials as the app parses them (GsonUtils list type, as MaterialPresenter does). */
@RunWith(RobolectricTestRunner::class)
class MaterialBeanTest {
    /**
     * A malformed literal fails the test here, before any assertion runs.
     */
    private fun parse(json: String): List<MaterialBean> =
        GsonUtils.fromJson(json, GsonUtils.getListType(MaterialBean::class.java))

    @Test
    fun parsesPageAndMapsLockAndLayers() {
        val list = parse(
            """[{"materialId":"m1","name":"A","videoNo":"v1","vipStatus":1,"faceType":1,
                 "layoutInfos":[{"type":1,"url":"video"},{"type":2,"url":"image"}]},
                {"materialId":"m2","vipStatus":0},{"materialId":"m3","vipStatus":2}]"""
        )
        assertEquals(3, list.size)
        val first = list[0]
        assertEquals("v1", first.getExecId())
        assertEquals("A", first.getExtName())
        // faceType 1 reads as dual face; m2 has no faceType and reads as not dual.
        assertTrue(first.isDualFaceType())
        // The type 2 layer gives the image address and the type 1 layer gives the video address.
        assertEquals("image", first.getMixImgUrl())
        assertEquals("video", first.getMixVideoUrl())
        // vipStatus 1 maps to VIP, 0 to Advertise and 2 to Free, as the next two lines show.
        assertEquals(UnlockType.VIP, first.unlockType())
        assertEquals(UnlockType.Advertise, list[1].unlockType())
        assertEquals(UnlockType.Free, list[2].unlockType())
        assertFalse(list[1].isDualFaceType())
        assertEquals("", list[1].getMixImgUrl())
    }

    /** Layers without the asked type give no address (not a crash). */
    @Test
    fun layersWithoutTheTypeGiveAnEmptyAddress() {
        // With only a type 1 layer, the image lookup returns an empty string rather than throwing.
        val only = parse("""[{"materialId":"m1","layoutInfos":[{"type":1,"url":"video"}]}]""")[0]
        assertEquals("", only.getMixImgUrl())
        assertEquals("video", only.getMixVideoUrl())
    }
}
