/*
 * Subclasses override moduleName and getTag to scope their paths and tags. postRequest sets the
 * builder's encoded flag, wraps the builder in a JsonRequestLoader and queues a POST from
 * HttpRequestFactory. execute makes the same call.
 */
package unnamed

import org.json.JSONObject

/**
 * Base of the senders of the app's JSON API (RequestSender, PageRequest): a request's path is its
 * module's name joined to the call's path; [postRequest] posts the builder's data to [host] + path,
 * encoded when asked, and hands the answer to the builder's callback through JsonRequestLoader.
 */
abstract class BaseSender {

    open fun moduleName(): String = ""

    open fun getTag(): String = ""

    /**
     * Trims one side of each part, so one slash joins them: "user/" and "/info" give "user/info".
     * An empty prefix returns the path unchanged.
     */
    protected fun joinPath(prefix: String, path: String): String =
        if (prefix.isEmpty()) path else prefix.trimEnd('/') + "/" + path.trimStart('/')

    protected fun resolvePath(path: String): String = joinPath(moduleName(), path)

    protected fun sessionIdOf(tag: String): String = joinPath(getTag(), tag)

    protected fun execute(builder: JsonRequestLoader.RequestBuilder, encoded: Boolean) = postRequest(builder, encoded)

    protected fun postRequest(builder: JsonRequestLoader.RequestBuilder, encoded: Boolean) {
        builder.withEncoded(encoded)
        val loader = JsonRequestLoader(builder)
        val request = try {
            // The URL is host plus the builder's session id, and a null body is posted as {}.
            HttpRequestFactory(builder.getSessionTimestamp())
                .newPostRequest(host + builder.getSessionIdOrEmpty(), builder.getData() ?: JSONObject(), encoded)
        } catch (e: IllegalArgumentException) {
            // no usable URL: the request fails as an unreachable one would
            null
        }
        // A rejected URL reaches the callback as onError(null), so callbacks must accept a null
        // error.
        if (request == null) builder.getCallback()?.onError(null) else loader.enqueueRequest(request)
    }

    companion object {
        /** The address of the app's backend, a hidden string; a setting, so a test can point it elsewhere. */
        @JvmStatic
        var host: String = StringDecoder.decode("")
    }
}
