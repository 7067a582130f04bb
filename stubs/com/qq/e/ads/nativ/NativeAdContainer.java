/* Stand-in for GDT com.qq.e.ads.nativ.widget.NativeAdContainer's role (see adstandin.AdStandIn): the frame a self-rendered ad is bound to. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
