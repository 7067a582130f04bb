/* Stand-in for Baidu com.baidu.mobads.sdk.api.XNativeView, the video view of a native ad (see adstandin.AdStandIn): no video plays; render shows the plain ad view. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse response) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int heightDp) {
    }

    public void render() {
        removeAllViews();
        addView(AdStandIn.adView(getContext()));
    }
}
