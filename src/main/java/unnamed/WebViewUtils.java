/*
 * Configures Android WebViews for JavaScript pages and keeps a weak registry of them, so later
 * setting changes reach every live instance. initWebView applies a fixed set of WebSettings and
 * registers the view through addWebView. setBlockNetworkImage then walks that registry and prunes
 * references whose WebView has been collected. The other helpers stand alone: they send
 * non-matching URLs to other apps, splice arguments into URL templates, evaluate or probe
 * JavaScript, post JSON bodies, tear views down and broadcast WebEvent objects over EventBus. The
 * registry is touched only inside blocks synchronized on the class.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * WebView工具类
 */
public class WebViewUtils {

    /**
     * Created lazily on the first addWebView call; weak references let registered WebViews be
     * garbage collected without explicit removal.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * 初始化WebView的配置项
     *
     * @param context      context
     * @param webview      WebView
     * @param isDebugBuild 是否开启WebView调试
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initWebView(Context context, WebView webview, boolean isDebugBuild) {
        if (webview == null || context == null) {
            return;
        }
        // Debugging is a process-wide static switch, so the last initWebView call decides it for
        // all WebViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isDebugBuild);
        }
        context = context.getApplicationContext();
        webview.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webview.getSettings();
        // If settings are unavailable the method returns before registering the view, so
        // setBlockNetworkImage will not reach it.
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(context.getDir(StringDecoder.decode(""), 0).getPath());
        settings.setGeolocationEnabled(true);
        // Fixed at 100 percent so the system font-size setting does not scale page text.
        settings.setTextZoom(100);
        settings.setAllowUniversalAccessFromFileURLs(false);
        WebViewUtils.addWebView(webview);
        if (Build.VERSION.SDK_INT >= 21) {
            // 如果使用的是https连接,但是又需支持加载内部包含的http连接
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 移除系统隐藏的接口
        removeJavascriptInterfaces(webview);
    }

    public static void postEvent(int eventType, String eventParamJson) {
        // A null payload is dropped and nothing is posted; otherwise subscribers receive a
        // WebEvent on the default EventBus.
        if(eventParamJson == null){
            return;
        }
        WebEvent webEvent = new WebEvent(eventType, eventParamJson);
        EventBus.getDefault().post(webEvent);
    }

    /**
     * 保持WebView
     *
     * @param webView WebView
     */
    public static void addWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // All registry access locks on the class, as setBlockNetworkImage does.
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }
            ArrayList<WeakReference<WebView>> invalidList = new ArrayList<>();
            for (WeakReference<WebView> weakReference : webViews) {
                // 把已经失效的weakReference筛选出来
                if (weakReference == null) {
                    invalidList.add(weakReference);
                } else if (weakReference.get() == null) {
                    invalidList.add(weakReference);
                } else {
                    // Comparison is by identity, so adding the same instance twice keeps one
                    // entry. In that case the stale references found so far are not pruned.
                    if (weakReference.get() == webView) {
                        // 已经保存过了
                        return;
                    }
                }
            }
            webViews.removeAll(invalidList);
            webViews.add(new WeakReference<>(webView));
        }
    }

    /**
     * 在WebView中运行JS
     *
     * @param dWebView dWebView
     * @param js       js
     */
    public static void runJavascript(DWebView dWebView, String js) {
        if (dWebView == null || js == null) {
            return;
        }
        try {
            // Blank or whitespace-only scripts are skipped; any exception from evaluation is
            // printed and swallowed.
            if (!TextUtils.isEmpty(js.trim())) {
                dWebView.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除系统隐藏的接口,是一些会出现安全问题的接口
     *
     * @param webView WebView
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView == null) {
            return;
        }
        // Removal only happens below API 17 (JELLY_BEAN_MR1); on newer versions the method does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }
    }

    /**
     * 摧毁并删除WebView
     *
     * @param webView WebView
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Detaching from the parent first means destroy runs on a view no longer in the hierarchy;
        // below API 15 the view stays attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
        }
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * 不符合前缀的url交给其它应用打开
     *
     * @param context context
     * @param url     url
     * @return url是否已被处理
     */
    public static boolean handleUrl(Context context, String url) {
        // Returns false only when url starts with one of the two accepted prefixes, leaving the
        // WebView to load it; every other URL is reported as handled.
        if (!url.startsWith(StringDecoder.decode("")) && !url.startsWith(StringDecoder.decode(""))) {
            // Special URLs are claimed as handled without starting anything.
            if (isSpecialUrl(url)) {
                // 特殊的url,不处理
                return true;
            }
            try {
                // A failure to start an activity, such as when no app can open the URL, is ignored
                // and the URL is still reported as handled.
                context.startActivity(new Intent(StringDecoder.decode(""), Uri.parse(url)));
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    /**
     * 判断url是否是特殊的URL
     *
     * @param url url
     * @return url是否是特殊的URL
     */
    private static boolean isSpecialUrl(String url) {
        // Null is treated as special; otherwise a match on any of the four prefixes makes the URL
        // special.
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        return url.startsWith(StringDecoder.decode(""));

    }

    /**
     * 把参数插入到url中去,url中包含分隔符才会插入参数
     *
     * @param url   url
     * @param param 参数
     * @return url
     */
    public static String insertParam(String url, Object param) {
        if (url != null && !TextUtils.isEmpty(url.trim()) && param != null) {
            // Only the first occurrence of the separator is used. The text up to and including the
            // character at that index is kept, the parameter follows, then the rest; for example,
            // index 4 in a 10-character url keeps characters 0 to 4, appends the parameter, then
            // adds characters 5 to 9.
            int index = url.indexOf(StringDecoder.decode(""));
            if (index != -1) {
                // String parameters are wrapped in a fixed prefix and suffix; other types are
                // appended in their toString form.
                if (param instanceof String) {
                    param = StringDecoder.decode("") + param + StringDecoder.decode("");
                }
                StringBuffer sb = new StringBuffer();
                sb.append(url.substring(0, index + 1));
                sb.append(param);
                sb.append(url.substring(index + 1, url.length()));
                return sb.toString();
            }
        }
        // A null, blank or separator-free url, or a null param, comes back unchanged.
        return url;
    }

    /**
     * 把参数插入url中,url中包含分隔符才能插入参数
     *
     * @param url    url
     * @param params params
     * @return url
     */
    public static String formatArgs(String url, Object... params) {
        if (url != null
                && !TextUtils.isEmpty(url.trim())
                && params != null) {
            int index = url.indexOf(StringDecoder.decode(""));
            if (index != -1) {
                StringBuffer sb = new StringBuffer();
                sb.append(url.substring(0, index + 1));
                int count = 0;
                // Null arguments are skipped without adding a delimiter, so (1, null, 2) yields 1,
                // the delimiter, then 2 between the two url halves; count tracks appended values,
                // not argument positions.
                for (Object object : params) {
                    if (object == null) {
                        continue;
                    }
                    if (object instanceof String) {
                        object = StringDecoder.decode("") + object + StringDecoder.decode("");
                    }
                    if (count == 0) {
                        sb.append(object);
                    } else {
                        sb.append(StringDecoder.decode(""));
                        sb.append(object);
                    }
                    count++;
                }
                // If every argument is null nothing is inserted, and the url is split and rejoined
                // unchanged.
                sb.append(url.substring(index + 1, url.length()));
                return sb.toString();
            }
        }
        return url;
    }

    /**
     * post一个json到url上去
     *
     * @param webView WebView
     * @param url     url
     * @param json    json
     */
    public static void postJson(WebView webView, String url, JSONObject json) {
        // The payload holds json under a third key beside two fields set to 0; if a put throws,
        // the partly filled object is still posted.
        JSONObject jo = new JSONObject();
        try {
            jo.put(StringDecoder.decode(""), 0);
            jo.put(StringDecoder.decode(""), 0);
            jo.put(StringDecoder.decode(""), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes encodes the body in the platform default charset.
        webView.postUrl(url, jo.toString().getBytes());
    }

    /**
     * 看看js中是否存在该js方法
     *
     * @param webView    WebView
     * @param methodName 方法名
     * @param callback   是否存在的回调
     */
    public static void hasJavascriptFunction(final WebView webView, String methodName, final ValueCallback<Boolean> callback) {
        // An empty or null name reports false at once when a callback is present.
        if (TextUtils.isEmpty(methodName) && callback != null) {
            callback.onReceiveValue(false);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//Android4.4以上版本可采用
            try {
                // Two patterns are stripped from the name before it is placed twice into the probe
                // script. The result is true only when the script's string value equals a fixed
                // expected string.
                methodName = methodName.replaceAll(StringDecoder.decode(""), "").replaceAll(StringDecoder.decode(""), "");
                // evaluateJavascript delivers its value asynchronously, so the callback fires
                // after this method has returned.
                webView.evaluateJavascript(String.format(StringDecoder.decode(""), methodName, methodName), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (callback != null) {
                            callback.onReceiveValue(TextUtils.equals(StringDecoder.decode(""), value));
                        }
                    }
                });
            } catch (Exception e) {
                if (callback != null) {
                    // 执行检测出错,按存在处理,返回true
                    callback.onReceiveValue(true);
                }
            }
        } else {
            // 无法检测,直接返回true
            if (callback != null) {
                callback.onReceiveValue(true);
            }
        }
    }

    /**
     * 设置不加载图片
     *
     * @param blockImage 是否block图片
     */
    public static void setBlockNetworkImage(boolean blockImage) {
        synchronized (WebViewUtils.class) {
            // Nothing happens before the first addWebView. Otherwise every live registered view
            // gets the flag, and cleared references are pruned in the same pass.
            if (webViews != null) {
                ArrayList<WeakReference<WebView>> invalidList = new ArrayList<>();
                for (WeakReference<WebView> weakReference : webViews) {
                    if (weakReference == null) {
                        invalidList.add(weakReference);
                        continue;
                    }
                    WebView webView = weakReference.get();
                    if (webView == null) {
                        invalidList.add(weakReference);
                        continue;
                    }
                    WebSettings settings = webView.getSettings();
                    if (settings != null) {
                        settings.setBlockNetworkImage(blockImage);
                    }
                }
                webViews.removeAll(invalidList);
            }
        }
    }
}
