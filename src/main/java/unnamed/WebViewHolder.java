/*
 * Bundles a context with a WebView and its bridge listener so other code can reach them without
 * keeping either alive. The getters return null once the referent has been collected or after
 * release. release sets the released flag first, then clears and nulls both references, and
 * finally drops the context. Calling release more than once is harmless because each reference
 * step checks for null.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 以弱引用储存 WebView 及其监听器，并负责释放
 */
public class WebViewHolder {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Held strongly, unlike the WebView and listener, until release sets it to null.
     */
    public Context context;
    public WeakReference<WebView> webViewRef;
    public WeakReference<WebBridgeListener> listenerRef;
    /**
     * Set by release and never reset. The getters do not read it; they return null only because
     * the references are gone.
     */
    public boolean released = false;

    public WebViewHolder(Context context, WebView webView, WebBridgeListener listener) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
        this.listenerRef = new WeakReference<>(listener);
    }

    public WebView getWebView() {
        long startTime = System.currentTimeMillis();
        WebView result = null;
        if (webViewRef != null) {
            result = webViewRef.get();
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613208587L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public WebBridgeListener getListener() {
        long startTime = System.currentTimeMillis();
        WebBridgeListener result = null;
        if (listenerRef != null) {
            result = listenerRef.get();
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613208587L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public void release() {
        long startTime = System.currentTimeMillis();
        released = true;
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        context = null;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613208587L) {
            System.out.println((endTime - startTime) + "");
        }
    }
}
