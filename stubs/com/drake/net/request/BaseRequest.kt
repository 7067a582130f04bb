package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import java.io.File
import kotlin.reflect.KType
import kotlin.reflect.jvm.javaType
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Stand-in (Drake Net): one request being described: path (relative to NetConfig.host), method, tag,
 * converter and download target; [buildRequest] makes the OkHttp request, which carries the converter
 * and the asked-for type as tags.
 */
abstract class BaseRequest {
    var path: String = ""
    var method: Method = Method.GET
    var group: Any? = null
    var converter: NetConverter = NetConfig.converter
    var okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    internal var downloadFileName: String? = null
    internal var downloadDir: String? = null

    fun setPath(path: String) = apply { this.path = path }
    fun setMethod(method: Method) = apply { this.method = method }
    fun setGroup(group: Any?) = apply { this.group = group }
    fun tag(tag: Any?) = apply { okHttpRequest.tag(Any::class.java, tag) }
    fun setDownloadFileName(name: String?) = apply { downloadFileName = name }
    fun setDownloadDir(dir: String?) = apply { downloadDir = dir }
    fun setHeader(name: String, value: String) = apply { okHttpRequest.header(name, value) }

    protected open fun body(): RequestBody? = null

    fun url(): String = if (path.startsWith("http://") || path.startsWith("https://")) path else NetConfig.host + path

    fun buildRequest(): Request {
        okHttpRequest.tag(NetConverter::class.java, converter)
        okHttpRequest.tag(Download::class.java, Download(downloadDir, downloadFileName))
        return okHttpRequest.url(url().toHttpUrl()).method(method.name, body()).build()
    }

    /** Builds, sends and converts the request into [type] (Net's execute()). */
    fun <T> execute(type: KType): T {
        okHttpRequest.setKType(type)
        val response = okHttpClient.newCall(buildRequest()).execute()
        @Suppress("UNCHECKED_CAST")
        return response.request.converter().onConvert<Any>(type.javaType, response) as T
    }
}

/** A request with a body (POST and the like). */
open class BodyRequest : BaseRequest() {
    var body: RequestBody? = null
    var mediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    init {
        method = Method.POST
    }

    /**
     * With no body set, an empty one is sent here; Net's BodyRequest sends the form of its added
     * params instead.
     */
    override fun body(): RequestBody? = body ?: ByteArray(0).toRequestBody()

    /** The JSON object as the body, of [mediaType]. */
    fun json(body: JSONObject?) {
        this.body = body.toString().toRequestBody(mediaType)
    }
}

/** A request without body (GET). */
open class UrlRequest : BaseRequest()

internal class Download(val dir: String?, val fileName: String?)

/** The asked-for result type travels with the request. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

/** The converter chosen for this request. */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter

/** Writes the body of [response] into the download directory and name of its request. */
fun download(response: Response): File {
    val target = response.request.tag(Download::class.java)
    // Without a set directory, the file goes to the JVM temp directory here, whereas Net defaults
    // to the app's files directory.
    val dir = File(target?.dir ?: System.getProperty("java.io.tmpdir")!!)
    dir.mkdirs()
    val file = File(dir, target?.fileName ?: response.request.url.pathSegments.lastOrNull().orEmpty().ifEmpty { "download" })
    response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
    return file
}
