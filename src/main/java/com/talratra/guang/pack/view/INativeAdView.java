package com.talratra.guang.pack.view;

/** Marks a view that renders a self-rendered (native) ad; NativeAdLayout says what such a view offers. */
public interface INativeAdView {
}
