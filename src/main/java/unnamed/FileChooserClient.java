/*
 * Forwards WebView file-chooser requests to a listener. It handles the modern onShowFileChooser
 * callback and both legacy openFileChooser overloads required by DWebView.FileChooser, and all of
 * them end in one of the listener's two methods.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class FileChooserClient extends WebChromeClient implements DWebView.FileChooser {

    /**
     * Must be non-null; every chooser method calls it without checking.
     */
    private FileChooserListener listener;

    public FileChooserClient(FileChooserListener listener) {
        this.listener = listener;
    }

    public interface FileChooserListener {
        void showFileChooser(ValueCallback<Uri[]> uriCallback);
        void openLegacyChooser(ValueCallback<Uri> callback, String type);
    }

    /**
     * Returning true claims the request, so the listener must eventually call filePathCallback,
     * with null if the user cancels, or WebView will not open another chooser.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        long start = System.currentTimeMillis();
        listener.showFileChooser(filePathCallback);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216364L) {
            System.out.println(cost + "ms)");
        }
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback callback, String acceptType) {
        long start = System.currentTimeMillis();
        listener.openLegacyChooser(callback, acceptType);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216364L) {
            System.out.println(cost + "ms)");
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        long start = System.currentTimeMillis();
        listener.openLegacyChooser(callback, acceptType);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216364L) {
            System.out.println(cost + "ms)");
        }
    }
}
