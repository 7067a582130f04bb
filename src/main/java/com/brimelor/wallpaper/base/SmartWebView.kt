/*
 * A RelativeLayout that inflates a WebView and sets it up for JavaScript, zoom and fit-to-screen
 * pages, with the back key stepping back through page history. The init order matters:
 * inflateLayout must run first because setupWebView only acts on webView, which stays null until
 * the layout is inflated. registerKeyListener uses the unhandled-key callback on Android P and
 * newer and a plain key listener on older versions, and both routes end in handleBackKey.
 * findCachedView keeps a map of views it has already looked up, and clearViewCache empties it.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnKeyListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppConfig

class SmartWebView<E> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context,attrs), OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

    /**
     * Null until inflateLayout finds R.id.wb. The public methods all use safe calls, so they do
     * nothing if that view is missing.
     */
    var webView: WebView? = null

    init {
        inflateLayout()
        setupWebView()
        registerKeyListener()
    }

    private fun registerKeyListener() {
        // On older versions, an OnKeyListener on this layout receives keys only while the layout
        // itself has focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this,this)
        }else {
            setOnKeyListener(this)
        }
    }

    /**
     * Consumes the back key when the page can navigate back.
     */
    private fun handleBackKey(event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK
        ) {
            if (canGoBack()) {
                goBack()
                return true
            }
        }
        // For any other key, or for back with no page history, this returns false so the key goes
        // on to normal handling.
        return false
    }

    private fun createWebViewClient () : WebViewClient {
        return WebViewClient()
    }

    private fun createChromeClient() : WebChromeClient {
        return WebChromeClient()
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            val webSettings: WebSettings = settings
            applySettings(webSettings)
            // This is a static, process-wide switch, so it affects every WebView in the app.
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug())
        }
    }

    private fun inflateLayout() {
        // Passing this as the root attaches the inflated children to this layout, so view is the
        // layout itself.
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        webView = view.findViewById(R.id.wb)
    }

    private fun applySettings(webSettings: WebSettings) {
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Together with overview mode, pages are laid out at their viewport width and zoomed out
        // to fit the screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.displayZoomControls = false
        webSettings.loadsImagesAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setSupportMultipleWindows(false)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    fun<T> addJsInterface(@NonNull any: Any, @NonNull nick: String) {
        // The object's exposed methods become reachable from page JavaScript under the name nick.
        webView?.addJavascriptInterface(any,nick)
    }

    fun goBack() {
        webView?.goBack()
    }

    fun canGoBack () : Boolean {
        // Also false when no WebView was found.
        return (webView?.canGoBack() == true)
    }

    /**
     * Maps view ids to views already found, and keeps each entry until clearViewCache.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        var cachedView : View? = viewCache[id]
        if (null == cachedView) {
            // Ids that are not found are never cached, so each call searches for them again.
            cachedView = findViewById(id)
            if (null != cachedView) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }


}
