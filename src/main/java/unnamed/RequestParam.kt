/*
 * The pairs are serialized once, when the body is built, so text and length stay fixed however
 * often OkHttp writes it. A later pair with the same key replaces an earlier one.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import org.json.JSONObject

/** A request body: the given key/value pairs as one JSON object ([create] makes one pair). */
class RequestParam(vararg params: Pair<String, Any?>) : RequestBody() {

    private val json: String = JSONObject().apply {
        // null becomes JSONObject.NULL because put with a plain null removes the key; this way the
        // field is sent as null.
        params.forEach { (key, value) -> put(key, value ?: JSONObject.NULL) }
    }.toString()

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * toByteArray encodes as UTF-8, as writeUtf8 does, so the length matches the bytes written; é
     * counts as 2.
     */
    override fun contentLength(): Long = json.toByteArray().size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8(json)
    }

    override fun toString(): String = json

    companion object {
        @JvmStatic
        fun <V> create(key: String, value: V): Pair<String, V> = key to value
    }
}
