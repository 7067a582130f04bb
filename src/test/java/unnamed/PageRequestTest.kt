/*
 * Runs PageRequest.postEvent twice. The first run goes to the default BaseSender.host. The second
 * goes to a one-shot HTTP server on a free local port, which records the request body and answers
 * 200 with a fixed body; the error callback must then run with a non-null message. The Result
 * object records which callback arrived, and awaitMain keeps pumping the main looper until one has
 * run or ten seconds pass. The host is captured at construction and put back after each test,
 * because BaseSender.host is shared state that the second test changes.
 */
package unnamed

import android.os.Looper
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A request of the app's JSON API: built and posted to the backend; the backend's host and the body
 * key are hidden strings, so the call ends in the error callback.
 */
@RunWith(RobolectricTestRunner::class)
class PageRequestTest {
    private val defaultHost = BaseSender.host

    @After
    fun restoreHost() {
        BaseSender.host = defaultHost
    }

    private class Result : JsonRequestLoader.JsonCallback {
        var success: JSONObject? = null
        var error: JSONObject? = null
        var errorCalled = false
        override fun onSuccess(result: JSONObject?) { success = result }
        override fun onError(message: JSONObject?) { error = message; errorCalled = true }
    }

    private fun awaitMain(result: Result) {
        val end = System.currentTimeMillis() + 10_000
        // The loop stops at the first callback. If none comes, it runs until the deadline, and the
        // assertions that follow then fail.
        while (!result.errorCalled && result.success == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun hiddenHostEndsInErrorCallback() {
        val result = Result()
        PageRequest().postEvent(JSONObject(), result)
        awaitMain(result)
        assertTrue(result.errorCalled)
        assertNull(result.success)
    }

    @Test
    fun postsTheDataAndAnUndecodableAnswerEndsInErrorCallback() {
        // Port 0 lets the system pick a free port, which is read back later as localPort.
        val server = ServerSocket(0)
        val received = StringBuilder()
        val served = CountDownLatch(1)
        thread {
            server.accept().use { socket ->
                val input = socket.getInputStream().bufferedReader()
                var length = 0
                // Headers are read up to the blank line that ends them. Only Content-Length is
                // kept, so that many characters of body are read next.
                while (true) {
                    val line = input.readLine() ?: break
                    if (line.isEmpty()) break
                    if (line.startsWith("Content-Length:", true)) length = line.substringAfter(':').trim().toInt()
                }
                received.append(CharArray(length).also { input.read(it) })
                val answer = "bm90IGVuY29kZWQ="
                socket.getOutputStream().write(
                    "HTTP/1.1 200 OK\r\nContent-Length: ${answer.length}\r\nConnection: close\r\n\r\n$answer".toByteArray()
                )
            }
            served.countDown()
        }
        BaseSender.host = "http://127.0.0.1:${server.localPort}/"
        val result = Result()

        PageRequest().postEvent(JSONObject().put("registrationId", "r1"), result)

        assertTrue(served.await(10, TimeUnit.SECONDS))
        awaitMain(result)
        server.close()
        assertTrue(received.contains("r1"))
        assertTrue(result.errorCalled)
        assertNotNull(result.error)
    }
}
