/*
 * Holds an immutable code and message. fromVolleyError picks the code by precedence and keeps
 * Volley's message as it is.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

/** A failed SDK service call: the server's error code, the HTTP status, or -1, with its message. */
public class ApiError {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ApiError fromVolleyError(VolleyError error) {
        // Stays -1 when neither check applies, e.g. a failure with no network response.
        int code = -1;
        // Tried first, so a server error's own code wins even when a network response with a
        // status is also present.
        if (error instanceof YGServerError) {
            code = ((YGServerError) error).getErrorCode();
        } else if (error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        }
        return new ApiError(code, error.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
