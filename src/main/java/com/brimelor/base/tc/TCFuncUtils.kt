/*
 * Base64-encodes a file on a background task and reports the result or failure through a callback
 * on the main thread.
 */
package com.brimelor.base.tc

import android.util.Base64
import com.brimelor.wallpaper.base.expand.executeCached
import com.brimelor.wallpaper.base.expand.postToMain
import java.io.File
import java.io.FileInputStream
import unnamed.Base64Callback

object TCFuncUtils {
    // Reads the file in the background and reports its Base64 content on the main thread
    fun media2Base64(path: String, media2Base64Call: Base64Callback) {
        executeCached {
            try {
                val stream = FileInputStream(File(path))
                // available() sizes the buffer, and only one read fills it, so encoding is limited
                // to len bytes.
                val byteArray = ByteArray(stream.available())
                val len = stream.read(byteArray)
                stream.close()
                val encodeToString: String =
                        Base64.encodeToString(byteArray, 0, len, Base64.DEFAULT)
                postToMain {
                    media2Base64Call.onSuccess(encodeToString)
                }
            } catch (e: Exception) {
                postToMain {
                    media2Base64Call.onFailed()
                }
            }
        }
    }
}
