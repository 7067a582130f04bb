/*
 * Shows one WebView built in code and loads the URL from the intent extra.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.AppConfig;
import unnamed.StringDecoder;
import unnamed.WebViewUtils;

/** The SDK's web page: a WebView on the address WebActivityLauncher puts in the intent. */
public class YGSdkWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The debug flag goes to WebViewUtils along with the rest of the setup.
        WebViewUtils.initWebView(this, webView, AppConfig.isDebug());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(StringDecoder.decode(""));
        // A null or empty URL leaves a blank page.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
