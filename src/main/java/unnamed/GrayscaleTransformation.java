/*
 * Glide bitmap transformation that redraws an image with zero color saturation, giving a grayscale
 * copy. transform takes a bitmap from the pool at the source's own size, ignoring the requested
 * output size, and draws the source onto it through a color-matrix filter. equals, hashCode and
 * the disk cache key do not depend on the instance, so Glide treats every instance as the same
 * transformation and can reuse its cached results.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import jp.wasabeef.glide.transformations.BitmapTransformation;

import java.security.MessageDigest;

public class GrayscaleTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = "jp.wasabeef.glide.transformations.GrayscaleTransformation." + VERSION;

    @Override
    public boolean equals(Object o) {
        return o instanceof GrayscaleTransformation;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pool needs a concrete config, so ARGB_8888 is used when the source bitmap reports
        // none.
        Bitmap inBitmap = pool.get(width, height, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(inBitmap);
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return inBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key comes from the versioned ID, so raising VERSION stops earlier cached
        // grayscale results from matching.
        messageDigest.update(ID.getBytes(CharsetHolder.CHARSET));
    }

    @Override
    public int hashCode() {
        return -1580689316;
    }

    @Override
    public String toString() {
        return "GrayscaleTransformation()";
    }
}
