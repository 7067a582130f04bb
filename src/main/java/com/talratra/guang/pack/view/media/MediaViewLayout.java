/*
 * FrameLayout that exposes its first child as the media view.
 */
package com.talratra.guang.pack.view.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A frame round a native ad's video view; getMediaViewLayout is the video view itself (its first child). */
public class MediaViewLayout extends FrameLayout {
    public MediaViewLayout(Context context) {
        super(context);
    }

    public View getMediaViewLayout() {
        // Before a child is added, this returns the layout itself, so callers always get a
        // non-null view.
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
