package com.talratra.guang.base.net;

import com.android.volley.VolleyError;

/** The server answered, but with an error code of its own (a non-zero code in the response envelope). */
public class YGServerError extends VolleyError {
    private int errorCode;
    private String message;

    /**
     * Holds the server's own code, separate from any HTTP status VolleyError carries.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        // Falls back to VolleyError's message when the server gave none.
        return message != null ? message : super.getMessage();
    }
}
