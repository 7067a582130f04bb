/*
 * Puts a JSON payload into a JsonRequestLoader request with a session id derived from the tag,
 * attaches the caller's callback and sends it through postRequest.
 */
package unnamed

import org.json.JSONObject

class PageRequest : BaseSender() {

    private val tag: String = StringDecoder.decode("")


    fun postEvent(payload: JSONObject, callback: JsonRequestLoader.JsonCallback) {
        sendRequest(tag, payload, callback)
    }

    override fun getTag(): String {
        return StringDecoder.decode("")
    }

    private fun sendRequest(
        sessionId: String,
        payload: JSONObject?,
        callback: JsonRequestLoader.JsonCallback,
        enabled: Boolean = true
    ) {
        val builder = JsonRequestLoader.RequestBuilder()
        builder.withSessionId(sessionIdOf(sessionId))
            .setData(payload ?: JSONObject())
        builder.setCallback(callback)
        postRequest(builder, enabled)
    }


}
