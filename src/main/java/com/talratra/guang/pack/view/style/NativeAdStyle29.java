/*
 * Abstract native template holding four compliance strings; a concrete subclass supplies the
 * layout and data binding through NativeAdView.
 */
package com.talratra.guang.pack.view.style;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.NativeAdView;

/** Native template 29: also carries the advertised app's compliance details (version, developer, privacy and permission links). */
public abstract class NativeAdStyle29 extends NativeAdView {
    private String versionName;
    private String authorName;
    private String privacyAgreement;
    private String permissionsUrl;

    public NativeAdStyle29(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Each setter only stores its value, null included; none of them redraws the view.
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }
}
