/*
 * Every failure, from a missing body or bad JSON to a nonzero code, comes out as a
 * ConvertException carrying the response. Only code 0 reaches Gson.
 */
package unnamed

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads an answer of the app's backend for a Net request: the JSON envelope's code (0 = done) and its data,
 * which Gson turns into the type the request asked for; any other code fails the request with the envelope's
 * message. The envelope's keys are hidden strings.
 */
class ResponseConverter : NetConverter {
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        // string() reads the body and closes it, so it can be read just once here.
        val text = response.body?.string() ?: throw ConvertException(response, "empty body")
        val envelope = try {
            JSONObject(text)
        } catch (e: JSONException) {
            throw ConvertException(response, text, e)
        }
        // A missing code reads as -1, so it fails like any nonzero code and carries the envelope's
        // message.
        val code = envelope.optInt(StringDecoder.decode(""), -1)
        if (code != 0) throw ConvertException(response, envelope.optString(StringDecoder.decode("")))
        // optString hands Gson the data as JSON text. A missing data field gives an empty string,
        // for which Gson returns null.
        return Gson().fromJson<R>(envelope.optString(StringDecoder.decode("")), succeed)
    }
}
