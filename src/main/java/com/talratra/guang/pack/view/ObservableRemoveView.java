/*
 * Invisible marker view that calls a listener when it is detached from the window.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.view.View;

/** An empty view put into a parent to learn when the ad leaves the screen: it reports its own removal. */
public class ObservableRemoveView extends View {
    private OnRemoveListener removeListener;

    public interface OnRemoveListener {
        void onRemove();
    }

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching also happens when the whole window goes away, not only on removeView, and
        // again after every re-attach, so onRemove may run more than once.
        super.onDetachedFromWindow();
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }
}
