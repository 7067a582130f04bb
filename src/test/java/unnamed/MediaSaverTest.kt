package unnamed

import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A save with a folder of its own: MediaSaver makes the file there and hands back where it is, as path and URI. */
@RunWith(RobolectricTestRunner::class)
class MediaSaverTest {
    @Test
    fun imageSavedIntoItsFolder() {
        val context = RuntimeEnvironment.getApplication()
        val request = MediaSaveRequest().apply {
            imageName = "made.jpg"
            keepOriginalName = true
            relativePath = "DCIM/Made"
        }

        val uri = MediaSaver.saveImage(context, request)

        val file = File(Environment.getExternalStorageDirectory(), "DCIM/Made/made.jpg")
        assertTrue(file.isFile)
        assertEquals(file.absolutePath, request.resultPath)
        assertEquals(file.absolutePath, uri.path)
    }
}
