/*
 * Stand-in for GDT com.qq.e.ads.nativ.NativeUnifiedADData (see adstandin.AdStandIn): one self-rendered ad whose only
 * content is the ad label; it is no app download, so it has no app info. Bound to its views, it reports the
 * exposure once its container (or first click view) is on screen and each tap on a click view.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;
import com.qq.e.ads.LiteAbstractAD;

import java.util.List;

public class NativeUnifiedADData extends LiteAbstractAD {
    private NativeADEventListener eventListener;

    NativeUnifiedADData() {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * params is ignored and nothing is added to the container; the real SDK places its ad logo
     * with these layout params.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        for (View view : clickViews) view.setOnClickListener(v -> { if (eventListener != null) eventListener.onADClicked(); });
        View shown = container != null ? container : clickViews.isEmpty() ? null : clickViews.get(0);
        if (shown != null) AdStandIn.whenShown(shown, () -> { if (eventListener != null) eventListener.onADExposed(); });
    }

    public String getTitle() {
        return adstandin.AdStandIn.LABEL;
    }

    public AppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void resume() {
    }

    public void destroy() {
    }

    public static class AppMiitInfo {
        public String getVersionName() {
            return null;
        }

        public String getAuthorName() {
            return null;
        }

        public String getPrivacyAgreement() {
            return null;
        }

        public String getPermissionsUrl() {
            return null;
        }
    }
}
