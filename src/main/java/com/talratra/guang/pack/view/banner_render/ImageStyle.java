package com.talratra.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** How a native ad's main image fits its container (an int the templates pass to ViewContainer). */
@Retention(RetentionPolicy.SOURCE)
public @interface ImageStyle {
}
