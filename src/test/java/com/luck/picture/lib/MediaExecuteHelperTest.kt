/*
 * Tests MediaExecuteHelper.execMedia on a real file in the app's files directory. The call copies
 * the photo into the cache path it records in media.cacheFileName and then requests the check key.
 * The key request fails, so the callback's onFailed fires. Completion is asynchronous, so the test
 * polls while idling the main looper, and it then checks both the callback and that the cached
 * copy matches the original byte for byte.
 */
package com.luck.picture.lib

import android.os.Looper
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DetectFaceCallback

/**
 * The face check of a picked photo: the photo is copied into the app's cache, then the check's key is asked for;
 * the key request's host is hidden, so it fails and the check reports failure (the picker then shows its error dialog).
 */
@RunWith(RobolectricTestRunner::class)
class MediaExecuteHelperTest {
    @Test
    fun pickedPhotoIsCachedThenTheCheckFailsOnTheHiddenKeyHost() {
        val app = RuntimeEnvironment.getApplication()
        // 2048 bytes in a repeating 256-value pattern, so a truncated or reordered copy fails the
        // array comparison.
        val bytes = ByteArray(2048) { it.toByte() }
        val photo = File(app.filesDir, "face.jpg").apply { writeBytes(bytes) }
        val media = LocalMedia().apply {
            path = photo.absolutePath
            fileName = photo.name
            // LocalMedia carries the path, name and size that execMedia reads from the picked
            // photo.
            size = photo.length()
        }
        val results = mutableListOf<String>()
        // The scene, the empty string and PageTag("") only describe the caller; the outcome comes
        // from the failed key request.
        MediaExecuteHelper.execMedia(
            app, MediaExecuteHelper.Params(media, FunctionScene.VIDEO_FACE_CHANGE, "", PageTag("")),
            object : DetectFaceCallback {
                override fun onSuccess(data: DetectResponse) { results += "success" }
                override fun onFailed() { results += "failed" }
            })
        // Polls for up to five seconds of real time, idling the main looper every 20 ms, because
        // the copy and the request finish on other threads and report back through the main
        // thread.
        val deadline = System.currentTimeMillis() + 5000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("failed"), results)
        // The cache copy still exists after the failure and holds exactly the original bytes.
        assertArrayEquals(bytes, File(media.cacheFileName).readBytes())
    }
}
