package com.talratra.guang.pack.view;

/** Marks a view that renders a self-rendered (native) ad; NativeAdLayout says what such a view offers. */
public interface INativeAdView {
    /** Shows the ad's data in the template's views and binds its clicks. */
    void setNativeDate(unnamed.AdData2<?> adData);
}
