/*
 * Clips the drawn image in onDraw to a circle or a rounded rectangle; autoCircle wins when both
 * are set.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/** An ImageView clipped to a circle, or to rounded corners (one radius, or one a corner). */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private boolean autoCircle;
    private float[] radii;

    public RoundImageView(Context context) {
        super(context);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(float radius) {
        setCusCorner(radius, radius, radius, radius);
    }

    public void setCusCorner(float topLeft, float bottomLeft, float topRight, float bottomRight) {
        // Path expects x,y pairs clockwise from top-left (TL, TR, BR, BL), but the arguments come
        // in the order TL, BL, TR, BR. So setCusCorner(8, 0, 8, 0) rounds only the top corners.
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (autoCircle || radii != null) {
            clip.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            if (autoCircle) {
                // The radius is half the shorter side: a 200x100 view gets a circle of radius 50
                // centred at (100, 50).
                clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            } else {
                clip.addRoundRect(bounds, radii, Path.Direction.CW);
            }
            // The clip covers only the image drawn after it; the background is drawn before onDraw
            // and stays square.
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
