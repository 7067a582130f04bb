/*
 * Builds OkHttp GET and POST requests for one session, logging each step under a tag that ends
 * with the session id. Every request takes its headers from buildHeaders, which reads the shared
 * RequestConfigHolder config each time it is called. A POST body goes from the caller's JSONObject
 * through serializeParams, which wraps it and optionally encrypts it, then buildRequestBody picks
 * a media type by the same flag.
 */
package unnamed

import androidx.core.text.util.EncodeUtils
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class HttpRequestFactory(private val sessionId: String) {

    /**
     * Fixed for the instance's lifetime, so every log line from this factory carries the same
     * session id.
     */
    private val logTag = StringDecoder.decode("") + sessionId


    private fun buildRequestBody(body: JSONObject, isEncrypt: Boolean): RequestBody {
        val ut = Logger
        ut.log(logTag, StringDecoder.decode("") + body)
        val jsonStr = serializeParams(body, isEncrypt)
        // The encrypt flag picks one of two media types; if parsing fails the type is null and the
        // body is created without one.
        val mediaType: MediaType? = if (isEncrypt) {
            StringDecoder.decode("").toMediaTypeOrNull()
        } else {
            StringDecoder.decode("").toMediaTypeOrNull()
        }
        ut.log(logTag, StringDecoder.decode("") + jsonStr)
        return RequestBody.create(mediaType, jsonStr)
    }

    private fun buildHeaders(): Headers {
        val builder = Headers.Builder()
        // Read from the shared config on every request, so config changes apply to requests built
        // afterwards.
        val headers = RequestConfigHolder.instance.config().getHeaders()
        Logger.log(logTag, StringDecoder.decode("") + headers)
        if (headers != null) {
            // The whole headers object becomes the value of a single header; addUnsafeNonAscii
            // keeps OkHttp from rejecting non-ASCII characters in it.
            builder.addUnsafeNonAscii(StringDecoder.decode(""), headers.toString())
        }
        return builder.build()
    }

    // Wraps the params in an outer object and, if requested, encrypts it and trims a trailing suffix
    private fun serializeParams(params: JSONObject, isEncrypt: Boolean): String {
        var jsList = params
        // If anything below throws, the caller's params come back unwrapped, since jsList is only
        // replaced after wrapping succeeds.
        try {
            val json = JSONObject()
            json.put(StringDecoder.decode(""), params)

            if (isEncrypt) {
                var enStr =
                    EncodeUtils.aEn3(json.toString())
                // Strips 2 characters when the first suffix matches, otherwise 1 for the second;
                // the first check wins if both could match.
                if (enStr.endsWith(StringDecoder.decode(""))) {
                    enStr = enStr.substring(0, enStr.length - 2)
                } else if (enStr.endsWith(StringDecoder.decode(""))) {
                    enStr = enStr.substring(0, enStr.length - 1)
                }
                return enStr
            }
            jsList = json
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsList.toString()
    }

    fun newGetRequest(url: String): Request {
        Logger.log(logTag, StringDecoder.decode(""))

        Logger.log(logTag, StringDecoder.decode("") + url)
        val builder = Request.Builder()
        builder.url(url)
        builder.headers(buildHeaders())
        builder.get()
        return builder.build()
    }


    fun newPostRequest(
        url: String,
        body: JSONObject,
        isEncrypt: Boolean
    ): Request {
        Logger.log(logTag, StringDecoder.decode(""))
        Logger.log(logTag, StringDecoder.decode("") + url)
        val builder = Request.Builder()
        builder.url(url)
        builder.headers(buildHeaders())
        builder.post(buildRequestBody(body, isEncrypt))
        return builder.build()
    }

    /**
     * Same as newPostRequest with encryption off.
     */
    fun newPlainPostRequest(url: String, body: JSONObject): Request {
        Logger.log(logTag, StringDecoder.decode(""))

        Logger.log(logTag, StringDecoder.decode("") + url)
        val builder = Request.Builder()
        builder.url(url)
        builder.headers(buildHeaders())
        builder.post(buildRequestBody(body, false))
        return builder.build()
    }

}
