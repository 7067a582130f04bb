package com.talratra.guang.pack.activity

import android.webkit.WebView
import android.widget.FrameLayout
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The SDK's web page: a page loaded from a file may not read other origins. */
@RunWith(RobolectricTestRunner::class)
class YGSdkWebActivityTest {
    @Test
    fun filePagesMayNotReadOtherOrigins() {
        val page = Robolectric.buildActivity(YGSdkWebActivity::class.java).setup().get()
        val web = page.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0) as WebView
        assertFalse(web.settings.allowUniversalAccessFromFileURLs)
    }
}
