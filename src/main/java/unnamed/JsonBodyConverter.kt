/*
 * Gson reads the whole body text straight into the type the request asked for.
 */
package unnamed

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import okhttp3.Response

/** Reads a whole JSON answer (no envelope) into the type a Net request asked for, with Gson. */
class JsonBodyConverter : NetConverter {
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        // string() reads and closes the body, so it can be read only once; a missing body is
        // reported as a conversion failure.
        val text = response.body?.string() ?: throw ConvertException(response, "empty body")
        return try {
            Gson().fromJson<R>(text, succeed)
        } catch (e: JsonParseException) {
            // A parse failure is rethrown as a ConvertException that carries the raw text.
            throw ConvertException(response, text, e)
        }
    }
}
