/*
 * Sends face-detection and face-attribute requests to a remote service, signing each one with the
 * temporary credentials held in a TCKeyBean. The companion fetches that key bean through
 * RequestSender, either with a callback or by suspending, and callers pass it to the constructor.
 * Each request turns its request object into JSON and passes that same string to
 * buildSignRequestInfo, so TCSignHelper.buildAuthorization signs exactly the body that is posted.
 * detectFace uses a lazily built OkHttp client with callbacks, while detectFaceAttributes uses the
 * Post coroutine helper on the IO dispatcher and returns null on any exception.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.postToMain
import java.io.DataInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.DetectFaceCallback
import unnamed.JsonBodyConverter
import unnamed.JsonRequestLoader
import unnamed.RequestParam
import unnamed.RequestSender
import unnamed.StringDecoder

/**
 * @desc : 人脸检测、人脸属性识别
 */
class TCNetServer(private var keyBean: TCKeyBean) {

    /**
     * These constants are decoded once, when the class loads, and every instance shares them. url,
     * host and contentType are used both for the signed headers and for the request that
     * detectFace sends.
     */
    companion object {
        @JvmField val url = StringDecoder.decode("")
        @JvmField val host = StringDecoder.decode("")
        @JvmField val contentType = StringDecoder.decode("")

        /**
         * The callback receives null when the response JSON is null or when onError fires.
         * Otherwise one string field of the JSON is parsed by GsonUtils into a TCKeyBean.
         */
        fun fetchKeyInfo(callback: (tcKeyBean: TCKeyBean?) -> Unit) {
            RequestSender().sendDelete(object : JsonRequestLoader.JsonCallback {
                override fun onSuccess(requestData: JSONObject?) =
                    callback.invoke(
                        if (requestData == null) null else
                            GsonUtils.fromJson(
                                requestData.optString(StringDecoder.decode("")),
                                TCKeyBean::class.java
                            )
                    )

                override fun onError(errorData: JSONObject?) = callback.invoke(null)
            })
        }

        /**
         * This is the suspending form of fetchKeyInfo. The coroutine stays suspended until
         * RequestSender calls one of the two callbacks, and each callback resumes it with either
         * the parsed bean or null.
         */
        suspend fun fetchKeyBean(): TCKeyBean? {
            return suspendCoroutine {
                RequestSender().sendDelete(object : JsonRequestLoader.JsonCallback {
                    override fun onSuccess(requestData: JSONObject?) {
                        it.resume(
                            if (requestData == null) null else
                                GsonUtils.fromJson(
                                    requestData.optString(StringDecoder.decode("")),
                                    TCKeyBean::class.java
                                )
                        )
                    }

                    override fun onError(errorData: JSONObject?) {
                        it.resume(null)
                    }
                })
            }
        }
    }

    /**
     * The client is built on the first detectFace call and reused by later calls on the same
     * instance.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .build()
    }

    /**
     * The two signed headers are the content type and the given host. detectFace passes the
     * companion host, while detectFaceAttributes passes a separately decoded string. queryList
     * starts empty, and requestBodyStr carries the exact JSON that is posted.
     */
    private fun buildSignRequestInfo(host: String, body: String) = SignRequestInfo().apply {
        queryList = arrayListOf()
        signedHeadersList.add(
            RequestParam.create(StringDecoder.decode(""), contentType)
        )
        signedHeadersList.add(
            RequestParam.create(StringDecoder.decode(""), host)
        )

        requestBodyStr = body
    }

    private fun buildHeaders(body: String): Headers {
        val builder = Headers.Builder()
        // now is read only once, so the signature and the seconds header below use the same
        // instant. For example, 12345678 ms is signed as that value and sent as "12345".
        val now = System.currentTimeMillis()
        builder.add(
            StringDecoder.decode(""), TCSignHelper.buildAuthorization(
                now, keyBean.tmpSecretId, keyBean.tmpSecretKey,
                buildSignRequestInfo(host, body), StringDecoder.decode("")
            )
        )
        builder.add(StringDecoder.decode(""), contentType)
        builder.add(StringDecoder.decode(""), StringDecoder.decode(""))
        builder.add(StringDecoder.decode(""), host)
        builder.add(StringDecoder.decode(""), StringDecoder.decode(""))
        builder.add(StringDecoder.decode(""), (now / 1000).toString())
        builder.add(StringDecoder.decode(""), StringDecoder.decode(""))
        // The session token from the key bean travels in its own header, next to the signature
        // built from tmpSecretId and tmpSecretKey.
        builder.add(StringDecoder.decode(""), keyBean.token)

        return builder.build()
    }

    /**
     * Members of each of these objects are decoded on the object's first access, not at class
     * load.
     */
    object HeaderNames {
        @JvmField val HEADER_1 = StringDecoder.decode("")
        @JvmField val HEADER_2 = StringDecoder.decode("")
        @JvmField val HEADER_3 = StringDecoder.decode("")
        @JvmField val HEADER_4 = StringDecoder.decode("")
        @JvmField val HEADER_5 = StringDecoder.decode("")
        @JvmField val HEADER_6 = StringDecoder.decode("")
        @JvmField val HEADER_7 = StringDecoder.decode("")
        @JvmField val HEADER_8 = StringDecoder.decode("")
    }

    object ParamNames {
        @JvmField val PARAM_1 = StringDecoder.decode("")
        @JvmField val PARAM_2 = StringDecoder.decode("")
        @JvmField val PARAM_3 = StringDecoder.decode("")
        @JvmField val PARAM_4 = StringDecoder.decode("")
        @JvmField val PARAM_5 = StringDecoder.decode("")
        @JvmField val PARAM_6 = StringDecoder.decode("")
        @JvmField val PARAM_7 = StringDecoder.decode("")
    }

    object EventNames {
        @JvmField val EVENT_1 = StringDecoder.decode("")
        @JvmField val EVENT_2 = StringDecoder.decode("")
        @JvmField val EVENT_3 = StringDecoder.decode("")
        @JvmField val EVENT_4 = StringDecoder.decode("")
        @JvmField val EVENT_5 = StringDecoder.decode("")
        @JvmField val EVENT_6 = StringDecoder.decode("")
        @JvmField val EVENT_7 = StringDecoder.decode("")
        @JvmField val EVENT_8 = StringDecoder.decode("")
        @JvmField val EVENT_9 = StringDecoder.decode("")
        @JvmField val EVENT_10 = StringDecoder.decode("")
        @JvmField val EVENT_11 = StringDecoder.decode("")
    }

    object ExtraNames {
        @JvmField val EXTRA = StringDecoder.decode("")
    }

    object PathNames {
        @JvmField val PATH = StringDecoder.decode("")
    }

    /**
     * 人脸检测
     * */
    fun detectFace(imageBase64: String, maxFaceNum: Int = 5, detectFaceCallback: DetectFaceCallback) {
        // maxFaceNum defaults to 5 and goes into the request JSON with the image. The same string
        // is both signed and posted.
        val json = Gson().toJson(TCDetectFaceRequest(imageBase64, maxFaceNum))
        val request = Request.Builder()
            .url(url)
            .headers(buildHeaders(json))
            .post(json.toRequestBody(contentType.toMediaType()))
            .build()

        // enqueue runs the call asynchronously. onFailure covers transport errors such as
        // timeouts, and onResponse covers every HTTP reply.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Tag.logDefaultTag(StringDecoder.decode("") + e.message)
                detectFaceCallback.onFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status is logged and reported as a failure without reading the body.
                if (!response.isSuccessful) {
                    Tag.logDefaultTag(StringDecoder.decode("") + response)
                    detectFaceCallback.onFailed()
                    return
                }
                // The body is read in chunks of up to 4096 bytes, which are appended until read
                // returns -1 at end of stream.
                val inputStream = DataInputStream(response.body!!.byteStream())
                val buffer = ByteArray(4096)
                val result = StringBuilder()
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) break
                    result.append(String(buffer, 0, read))
                }
                Tag.logDefaultTag(StringDecoder.decode("") + result)
                //解析
                val resBean: DetectResponse? =
                    GsonUtils.fromJson(
                        runCatching { JSONObject(result.toString()) }.getOrNull()?.optJSONObject(StringDecoder.decode(""))?.toString(),
                        DetectResponse::class.java
                    )
                // The raw text is parsed into a JSONObject, and one nested object is taken from
                // it. If the text is not valid JSON, or the object is missing, the input to
                // GsonUtils becomes null, and a null resBean is treated as a failure here.
                when {
                    resBean == null -> {
                        Tag.logDefaultTag(StringDecoder.decode(""))
                        detectFaceCallback.onFailed()
                    }
                    // Elvis binds tighter than ==, so a null list counts as size 0. Both a null
                    // list and an empty list fail.
                    resBean.faceInfos?.size ?: 0 == 0 -> {
                        Tag.logDefaultTag(StringDecoder.decode(""))
                        detectFaceCallback.onFailed()
                    }
                    else -> {
                        // 只保留宽高都大于 34 的人脸
                        val legalFaces = mutableListOf<FaceInfo>()
                        // Both sides must be strictly greater than 34. A 34x50 face is dropped and
                        // a 35x35 face is kept. If every face is dropped, onSuccess is still
                        // called with an empty list.
                        resBean.faceInfos?.forEach { faceInfo: FaceInfo ->
                            if (faceInfo.height > 34 && faceInfo.width > 34) {
                                legalFaces.add(faceInfo)
                            }
                        }
                        resBean.faceInfos = legalFaces
                        // Only onSuccess is posted to the main thread. Every onFailed call in this
                        // method runs on OkHttp's callback thread.
                        postToMain {
                            detectFaceCallback.onSuccess(resBean)
                        }
                    }
                }
            }
        })
    }

    // 人脸属性识别
    suspend fun detectFaceAttributes(base64: String): TCDetectFaceAttributesResponse? {
        // Any exception thrown while building or awaiting the request is caught here. The stack
        // trace is printed and null is returned.
        return withContext(Dispatchers.IO) {
            try {
                val requestBodyJson = Gson().toJson(TCDetectFaceAttributesRequest(base64))
                val contentTypeJson = StringDecoder.decode("")
                // The headers are set in the same order as in buildHeaders, using a single now for
                // both the signature and the seconds header.
                Post<TCDetectFaceAttributesResponse>(StringDecoder.decode("")) {
                    val now = System.currentTimeMillis()
                    setHeader(
                        StringDecoder.decode(""), TCSignHelper.buildAuthorization(
                            now, keyBean.tmpSecretId, keyBean.tmpSecretKey,
                            buildSignRequestInfo(StringDecoder.decode(""), requestBodyJson),
                            StringDecoder.decode("")
                        )
                    )
                    setHeader(StringDecoder.decode(""), contentTypeJson)
                    setHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                    setHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                    setHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                    setHeader(StringDecoder.decode(""), (now / 1000).toString())
                    setHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                    setHeader(StringDecoder.decode(""), keyBean.token)
                    // The converter determines how the response body becomes a
                    // TCDetectFaceAttributesResponse.
                    converter = JsonBodyConverter()
                    mediaType = contentTypeJson.toMediaType()
                    // The body is the same requestBodyJson that was signed above.
                    body = requestBodyJson.toRequestBody(contentTypeJson.toMediaType())
                }.await()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
