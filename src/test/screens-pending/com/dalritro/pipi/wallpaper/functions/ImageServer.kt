package com.dalritro.pipi.wallpaper.functions

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.robolectric.Shadows.shadowOf

/** Serves one small PNG on this machine, as a making's result URL would; and waits for main-thread results. */
class ImageServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        createContext("/result.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        start()
    }

    val url: String get() = "http://localhost:${server.address.port}/result.png"

    override fun close() = server.stop(0)

    companion object {
        /** Runs the main looper until [done] holds (a background save posts its answer there). */
        fun idleUntil(done: () -> Boolean) {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(50)
            }
        }
    }
}
