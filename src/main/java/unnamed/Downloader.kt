/*
 * One shared OkHttpClient serves every download: create returns a Builder bound to it, the caller
 * sets a path and a listener, and start enqueues the request. The body is streamed to disk on
 * OkHttp's worker thread, while every listener call is posted to the main looper. Listeners hear
 * onStart first, then one onProgress per chunk read, then onComplete or onError.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.brimelor.wallpaper.base.DownloadTask
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Downloads a URL to a file through OkHttp; the listener is told on the main thread. */
class Downloader private constructor() {

    private val client = OkHttpClient()

    /**
     * Builder is an inner class, so every builder made here downloads through this instance's
     * client.
     */
    fun create(url: String): Builder = Builder(url)

    inner class Builder(private val url: String) {
        private var path = ""
        private var listener: DownloadListener? = null

        fun setPath(path: String): Builder {
            this.path = path
            return this
        }

        fun setListener(listener: DownloadListener): Builder {
            this.listener = listener
            return this
        }

        fun start() {
            val task = DownloadTask(path, url)
            val main = Handler(Looper.getMainLooper())
            // A malformed URL makes Request.Builder.url throw. It is reported through onError,
            // onStart is never posted and nothing is enqueued.
            val request = try {
                Request.Builder().url(url).build()
            } catch (e: IllegalArgumentException) {
                main.post { listener?.onError(task, e) }
                return
            }
            // Posted before enqueue, so on the main queue it always comes ahead of any progress or
            // outcome of this call.
            main.post { listener?.onStart(task) }
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { listener?.onError(task, e) }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // use closes the response even when save throws; onComplete is posted only
                        // after the whole body was written.
                        response.use { save(it, task, main) }
                        main.post { listener?.onComplete(task) }
                    } catch (e: IOException) {
                        // Covers every failure raised in save, such as a non-2xx status, a missing
                        // body or an output file that can't be opened.
                        main.post { listener?.onError(task, e) }
                    }
                }
            })
        }

        private fun save(response: Response, task: DownloadTask, main: Handler) {
            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            val body = response.body ?: throw IOException("empty body")
            // contentLength is -1 when the size is unknown, and the listener then receives -1 as
            // total.
            val total = body.contentLength().toInt()
            val file = File(task.savePath)
            // The result of mkdirs is ignored. If the directory still doesn't exist, opening the
            // output stream throws FileNotFoundException, an IOException, which ends in onError.
            file.parentFile?.mkdirs()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var current = 0
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        current += read
                        // A val snapshot is needed because the posted lambda runs later; capturing
                        // current itself would report whatever count the loop has reached by then.
                        // For example, reads of 8192, 8192 and 3616 bytes of a 20000-byte body
                        // post 8192, 16384 and 20000.
                        val done = current
                        main.post { listener?.onProgress(task, done, total) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls to getInstance still build a
         * single Downloader.
         */
        private val shared by lazy { Downloader() }

        @JvmStatic
        fun getInstance(): Downloader = shared
    }
}

/** Told how a download goes: started, progress in bytes (total -1 when unknown), done or failed. */
abstract class DownloadListener {
    /**
     * Downloader calls only onStart, onProgress, onError and onComplete, always on the main
     * thread; every hook has an empty default.
     */
    open fun onStart(task: DownloadTask?) {}

    open fun onChanged(task: DownloadTask?, current: Int, total: Int) {}

    open fun onProgress(task: DownloadTask?, current: Int, total: Int) {}

    open fun onRetry(task: DownloadTask?, current: Int, total: Int) {}

    open fun onError(task: DownloadTask?, throwable: Throwable?) {}

    open fun onComplete(task: DownloadTask?) {}
}
