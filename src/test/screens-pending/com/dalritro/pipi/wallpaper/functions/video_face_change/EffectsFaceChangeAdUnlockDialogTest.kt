package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.app.Activity
import android.os.Looper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Ad unlock before a face swap: the countdown runs out, the reward ad plays (stand-in) and the material unlocks. */
@RunWith(RobolectricTestRunner::class)
class EffectsFaceChangeAdUnlockDialogTest {
    @Test
    fun countdownPlaysTheRewardAdAndUnlocks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<String>()
        EffectsFaceChangeAdUnlockDialog.launch(
            activity,
            EffectsFaceChangeAdUnlockDialog.Params(MaterialBean(), LocalMedia(), "hot", FunctionScene.VIDEO_FACE_CHANGE),
            object : EffectsFaceChangeAdUnlockDialog.Callback {
                override fun unlock() { answers += "unlock" }
                override fun close() { answers += "close" }
            })
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals(listOf("unlock"), answers)
    }
}
