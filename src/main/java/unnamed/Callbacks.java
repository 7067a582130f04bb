package unnamed;

import com.android.volley.VolleyError;

/** The listener pair of the SDK's Volley requests. */
public interface Callbacks {

    interface JsonCallback<T> {
        void onSuccess(T response);
    }

    interface ErrorListener {
        void onError(VolleyError error);
    }
}
