/*
 * A non-2xx response becomes a ConvertException carrying the response and its status code. Any
 * other response goes to Net's download helper, and its result comes back through an unchecked
 * cast, so the caller must ask for a type that result fits.
 */
package unnamed

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.request.download
import java.io.File
import java.lang.reflect.Type
import okhttp3.Response

/** Saves the answer of a Net request as a file (its download dir and name) and hands back that File. */
class DownloadConverter : NetConverter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        if (!response.isSuccessful) throw ConvertException(response, "HTTP " + response.code)
        return download(response) as R?
    }
}
