/*
 * Writes a 40×30 solid red PNG into the cache dir and has MediaSaver3.copyFileToDcim copy it. The
 * test then decodes the file found under DCIM, in a folder named after the package and under the
 * original file name. Checking the size and one pixel shows the image arrived intact, not just
 * that a file exists.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A made picture is saved to the gallery (the app's DCIM folder) and can be read back from there. */
@RunWith(RobolectricTestRunner::class)
class MediaSaver3Test {
    @Test
    fun savedImageIsInTheGalleryFolder() {
        val context = RuntimeEnvironment.getApplication()
        val picture = File(context.cacheDir, "result.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertTrue(MediaSaver3.copyFileToDcim(context, picture.absolutePath))

        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val saved = File(dcim, context.packageName + File.separator + "result.png")
        val readBack = BitmapFactory.decodeFile(saved.absolutePath)
        assertEquals(40, readBack.width)
        assertEquals(30, readBack.height)
        // PNG is lossless, so an exact colour match at pixel (5, 5) is expected.
        assertEquals(Color.RED, readBack.getPixel(5, 5))
    }
}
