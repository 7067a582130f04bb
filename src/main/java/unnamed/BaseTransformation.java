/*
 * Glide hands transform the decoded bitmap, and a GPUImage renders it through the held filter into
 * a new bitmap. The disk cache key comes only from a subclass's updateDigest, while equality and
 * hashing rest on the filter instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/** A Glide transformation that draws the image through a GPUImage filter; a subclass names the filter and its cache key. */
public class BaseTransformation extends BitmapTransformation {
    private final GPUImageFilter filter;

    public BaseTransformation(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A new GPUImage each call; only the filter object is shared between transforms.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    @SuppressWarnings("unchecked")
    public <T> T getFilter() {
        return (T) filter;
    }

    /** Writes the subclass's cache key. */
    public void updateDigest(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // updateDigest is empty here, so a subclass that does not override it adds nothing to the
        // key.
        updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the filter object, not its settings: two instances built with separate but
        // identical filters are not equal.
        return o instanceof BaseTransformation && ((BaseTransformation) o).filter == filter;
    }

    @Override
    public int hashCode() {
        return filter.hashCode();
    }
}
