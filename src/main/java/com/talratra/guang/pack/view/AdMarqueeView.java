/*
 * Draws a gradient-stroked rectangle on every frame. When a second colour set is given, each draw
 * swaps sets and schedules the next draw, so the frame blinks until setColors replaces both sets.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The lit frame round a banner ad: a border in a gradient of the given colours; with two colour sets it
 * alternates between them. The style number picks the frame's width.
 */
public class AdMarqueeView extends View {
    public static final long BLINK_MILLIS = 500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each colour array needs at least two colours, because LinearGradient rejects fewer.
     */
    private int[] colors = {0xffff639f, 0xff9471fd};
    private int[] otherColors;
    private boolean showingOther;

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        setAdMarqueeViewStyle(1);
    }

    public void setAdMarqueeViewStyle(int style) {
        // The width is max(1, style) times 2dp. Style 3 at density 2 gives 12px, and style 0 or
        // below falls back to 2dp.
        paint.setStrokeWidth(Math.max(1, style) * 2 * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        otherColors = null;
        invalidate();
    }

    public void setMultiColors(int[] colors, int[] otherColors) {
        this.colors = colors;
        this.otherColors = otherColors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] shown = showingOther && otherColors != null ? otherColors : colors;
        paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), shown, null, Shader.TileMode.CLAMP));
        // A stroke is centred on the rectangle's edge, so insetting by half the width keeps it
        // from being clipped at the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        if (otherColors != null) {
            showingOther = !showingOther;
            // This only runs while otherColors is set; after setColors, the next draw schedules
            // nothing.
            postInvalidateDelayed(BLINK_MILLIS);
        }
    }
}
