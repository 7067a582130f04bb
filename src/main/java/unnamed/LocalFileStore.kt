/*
 * Keeps one text value in a file under external storage and memoizes it in memory. readFileContent
 * returns the memo when it is non-empty; otherwise it reads the file, but only if the permission
 * check passes. writeFileContent overwrites the file and refreshes the memo. Stream failures
 * inside both operations are swallowed, which leaves an empty or stale result. A separate
 * StatusProvider answers isReadyOrUnset and isPaused, with fixed answers while none is set.
 */
package unnamed

import android.os.Environment
import android.text.TextUtils

import com.blankj.utilcode.util.PermissionUtils

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object LocalFileStore{
    private val tag = StringDecoder.decode("")
    /**
     * Holds the last text read or written. A null or empty value sends the next read to disk.
     */
    private var cachedText : String ?= null
    /**
     * The path is the external storage root joined by a separator with a decoded name.
     */
    private fun getCacheFile(): File {
        val sb = StringBuilder()
        sb.append(Environment.getExternalStorageDirectory().absolutePath)
        sb.append(File.separator)
            .append(StringDecoder.decode(""))
        return File(sb.toString())
    }

    /**
     * read cache file content
     */
    @Throws(IOException::class)
    fun readFileContent(): String {
        // A memo of "" does not count as cached, so a missing or empty file is checked again on
        // every call.
        if (!TextUtils.isEmpty(cachedText)) {
            return cachedText!!
        }
        var content = ""
        // When the permission check fails, the file is not opened, and "" is returned and
        // memoized.
        if (PermissionUtils.isGranted(StringDecoder.decode(""),
                StringDecoder.decode(""))) {
            val cacheFile = getCacheFile()
            var bufferedReader: BufferedReader? = null
            if (cacheFile.exists()) {
                try {
                    val sb = StringBuilder()
                    bufferedReader = BufferedReader(InputStreamReader(FileInputStream(cacheFile)))
                    var line: String?
                    // reading stops at the end of the file or at the first empty line
                    while (!TextUtils.isEmpty(bufferedReader.readLine().also { line = it })) {
                        // Lines are appended without their line breaks, so multi-line content
                        // comes back joined into one string.
                        sb.append(line)
                    }
                    content = sb.toString()
                } catch (e: Exception) {
                } finally {
                    if (null != bufferedReader) {
                        bufferedReader!!.close()
                    }
                }
            }
        }
        cachedText = content
        return content
    }

    /**
     * write cache file content
     *
     * @param cacheText text to store
     */
    fun writeFileContent(cacheText: String) {
        val cacheFile = getCacheFile()
        if (!cacheFile.exists()) {
            // createNewFile sits outside the try block, so an IOException here reaches the caller.
            cacheFile.createNewFile()
        }
        var bufferedWriter: BufferedWriter? = null
        try {
            // FileOutputStream truncates the file, so the new text replaces all old contents.
            bufferedWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(cacheFile)))
            bufferedWriter.write(cacheText)
            // The memo changes only after write returns, but the text may stay buffered until
            // close runs in the finally block.
            cachedText = cacheText
        } catch (e: Exception) {
        } finally {
            if (null != bufferedWriter) {
                bufferedWriter!!.close()
            }
        }
    }

    private var statusProvider: StatusProvider? = null
    fun setStatusProvider(statusProvider: StatusProvider) {
        this.statusProvider = statusProvider
    }

    fun isReadyOrUnset(): Boolean {
        // With no provider set, the store counts as ready, and isPaused reports false.
        return if (statusProvider == null) true else statusProvider!!.isReady
    }

    val isPaused: Boolean
        get() = if (statusProvider == null) false else statusProvider!!.isPaused

    /**
     * Supplies the readiness and pause flags that isReadyOrUnset and isPaused consult.
     */
    interface StatusProvider {
        val isPaused: Boolean
        val isReady: Boolean
    }
}
