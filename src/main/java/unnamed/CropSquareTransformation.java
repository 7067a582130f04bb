/*
 * Glide bitmap transformation that centre-crops an image to a square. Its side is the larger of
 * the requested width and height. equals, hashCode and updateDiskCacheKey all depend on size,
 * which transform sets as a side effect. Because of that, two instances that have never
 * transformed anything (size 0) compare equal and share a cache key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import jp.wasabeef.glide.transformations.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CropSquareTransformation extends BitmapTransformation {
    private static final int version = 1;
    private static final String id = "jp.wasabeef.glide.transformations.CropSquareTransformation.1";
    private int size;

    @Override
    public String toString() {
        return "CropSquareTransformation(size=" + this.size + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropSquareTransformation && ((CropSquareTransformation) o).size == this.size;
    }

    @Override
    public int hashCode() {
        // Example: size 300 gives -789843280 + 3000 = -789840280; equal sizes give equal hashes,
        // matching equals.
        return -789843280 + this.size * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((id + this.size).getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth 300 and outHeight 200 give a 300×300 crop. size is stored before cropping, so
        // the cache key reflects the most recent call.
        int size = Math.max(outWidth, outHeight);
        this.size = size;
        return TransformationUtils.centerCrop(pool, toTransform, size, size);
    }
}
