// Stand-in for DSBridge-Android (wendu.dsbridge, JitPack only, not served here): a WebView that runs
// JavaScript from any thread, and the file-chooser callbacks a WebChromeClient may answer.
package wendu.dsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DWebView extends WebView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * These constructors only build a plain WebView, while DSBridge's DWebView also turns on
     * JavaScript and adds its own JavaScript interface here.
     */
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Evaluates the script on the main thread, its result dropped. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    public interface FileChooser {
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);
    }
}
