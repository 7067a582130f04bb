/*
 * One process-wide holder whose config() always returns the same Config. Headers stay null until
 * set, and setHeaders keeps the caller's object itself, so later edits to it are seen by every
 * reader.
 */
package unnamed

import org.json.JSONObject

/** The settings every request of the app's JSON API shares: the common headers. */
class RequestConfigHolder private constructor() {
    private val config = Config()

    fun config(): Config = config

    class Config {
        private var headers: JSONObject? = null

        fun getHeaders(): JSONObject? = headers

        fun setHeaders(headers: JSONObject?) {
            this.headers = headers
        }
    }

    companion object {
        @JvmStatic
        val instance = RequestConfigHolder()
    }
}
