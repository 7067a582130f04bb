/*
 * Sends an OkHttp request asynchronously and hands a JSONObject to a JsonCallback on the Android
 * main thread. RequestBuilder holds the settings. The loader reads the retry budget and session
 * timestamp once, when it is constructed, and reads the encoded flag, the timeout value and the
 * callback only when a response arrives. A network failure re-enqueues the same request while
 * retries remain. A body that is read is optionally passed through EncodeUtils.aDe3, parsed, and
 * routed to postSuccess or postResult, which both post to the main looper before calling the
 * callback.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.core.text.util.EncodeUtils
import java.io.DataInputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class JsonRequestLoader(private val builder: RequestBuilder) {

    /**
     * Built during construction, so withSessionId must already have run on the builder; otherwise
     * reading the lateinit sessionTimestamp throws. The string is used only as the tag for
     * Logger.log.
     */
    private val url: String = StringDecoder.decode("") + builder.getSessionTimestamp()

    private val client: OkHttpClient = OkHttpClient.Builder().build()

     /**
      * Copied once from the builder and decremented in onFailure, so every enqueueRequest call on
      * this instance shares one budget, and later builder changes are not seen.
      */
     private var retryCount: Int

   init {
        retryCount =  builder.getRetryCount()
    }

    interface JsonCallback {
         fun onSuccess(result: JSONObject?)
        fun onError(message: JSONObject?)
    }

    class RequestBuilder {
      private lateinit var  sessionTimestamp: String
       private var data: JSONObject? = null
        private  var encoded=false
        private var callback: JsonCallback? = null
        private  var retries=0
       private var timeout=0
       private var sessionId:String? = null

        fun setData(jsonObject: JSONObject?): RequestBuilder {
            this.data = jsonObject
             return this
        }

        fun getData():JSONObject?{
            return data
        }

        fun getTimeout(): Int {
            return timeout
        }

        fun getRetries():Int{
            return retries
        }

        fun setCallback(callback: JsonCallback): RequestBuilder {
            this.callback = callback
            return this
        }

        fun withEncoded(value: Boolean): RequestBuilder {
            encoded = value
            return this
        }



        fun withSessionId(id: String?): RequestBuilder {
            sessionId = id
            // The only assignment of sessionTimestamp: the current time in milliseconds, as a
            // decimal string.
            sessionTimestamp = "" + System.currentTimeMillis()
            return this
        }

        fun getSessionIdOrEmpty(): String {
            return sessionId ?: ""
        }

        fun getSessionId(): String? {
            return sessionId
        }

        fun getSessionTimestamp():String{
            return sessionTimestamp
        }

        fun isEncoded(): Boolean {
            return encoded
        }

        fun setEncoded(encoded:Boolean){
            this.encoded=encoded
        }

        fun setTimeout(timeoutMs: Int): RequestBuilder {
            this.timeout = timeoutMs
            return this
        }

        fun setRetries(retries: Int): RequestBuilder {
            // Caps at 10 but not below, so setRetries(15) stores 10, and a negative value disables
            // retries because onFailure checks retryCount > 0.
            this.retries = Math.min(retries, 10) // максимум 10 попыток
            return this
        }

        fun getRetryCount(): Int {
            return retries
        }

        fun getCallback(): JsonCallback? {
            return callback
        }

    }


    fun enqueueRequest(request: Request?) {
        client.newCall(request!!).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // With retries 2, a request that keeps failing is sent three times: two failures
                // decrement and re-enqueue, and the third calls postResult(null).
                if (retryCount > 0) {
                    Logger.log(url, StringDecoder.decode("") + retryCount)
                    retryCount--
                    enqueueRequest(request)
                } else {
                    e.printStackTrace()
                    postResult(null)
                }
            }


            override fun onResponse(call: Call, response: Response) {
                Logger.log(
                    url,
                    StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + "}"
                )
                // A non-2xx response reports an error to the callback and then throws out of the
                // OkHttp callback, so the body is not read.
                if (!response.isSuccessful) {
                    postResult(null)
                    throw IOException(StringDecoder.decode("") + response)
                }

                val input = response.body!!.byteStream()
                val reader = DataInputStream(input)
                val buffer = ByteArray(4096)
                val jsonString = java.io.ByteArrayOutputStream()

                var bytesRead: Int
                // read returns -1 only at end of stream; the whole body is collected in memory and
                // decoded as UTF-8.
                while (reader.read(buffer).also { bytesRead = it } != -1) {
                    jsonString.write(buffer, 0, bytesRead)
                }
                handleResponse(jsonString.toString(Charsets.UTF_8.name()))
            }
        })


    }


    private fun handleResponse(rawData: String) {
        try {

            Logger.log(url, StringDecoder.decode("") + rawData + "  ")
            var rawData = rawData
            // The encoded flag is read at response time, so setEncoded after enqueueing still
            // takes effect.
            if (builder.isEncoded()) rawData = EncodeUtils.aDe3(rawData)
            val jsonObject = JSONObject(rawData)

            // optInt yields 0 for a value that is not numeric, so with the default timeout of 0
            // such a response still counts as success. A missing key or a different number goes to
            // postResult even though the HTTP call succeeded.
            if (jsonObject.has(StringDecoder.decode("")) && jsonObject.optInt(
                    StringDecoder.decode("")
                )==builder.getTimeout()) {
                postSuccess(jsonObject)
            }  else {
                postResult(jsonObject)
            }

        } catch (e: Exception) {
            // Any exception from decoding, parsing or logging ends as postResult(null) instead of
            // escaping the callback.
            e.printStackTrace()
            postResult(null)
        }
    }

    /**
     * Every error path ends here with onError, on the main thread. A null result is replaced by a
     * new object with one fixed entry. A JSONException from that put is printed, and the callback
     * is skipped.
     */
    private fun postResult(result: JSONObject?) {
        Handler(Looper.getMainLooper()).post {
            try {
                var result = result
                Logger.log(
                    url,
                    StringDecoder.decode("") + if (result != null) result.toString() else StringDecoder.decode("")
                )
                Logger.log(url, StringDecoder.decode(""))
                if (builder.getCallback() != null) {
                    if (result == null) {
                        result = JSONObject()
                        result.put(StringDecoder.decode(""), StringDecoder.decode(
                           ""))
                    }
                    builder.getCallback()!!.onError(result)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun postSuccess(result: JSONObject?) {
        Handler(Looper.getMainLooper()).post {
            var result = result
            Logger.log(
                url,
                StringDecoder.decode(
                    ""
                ) + if (result != null) result.toString() else StringDecoder.decode("")
            )
            Logger.log(
                url,
                StringDecoder.decode(""
                )
            )
            if (builder.getCallback() != null) {
                try {
                    builder.getCallback()!!.onSuccess(result)
                } catch (e: Exception) {
                    result = JSONObject()
                    result.put(StringDecoder.decode(""), StringDecoder.decode(
                        ""))
                    postResult(result)
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_STATUS = 0
    }
}
