/*
 * Bitmap transformation that applies the GPUImage sketch filter through BaseTransformation, with
 * identity methods that make every instance interchangeable.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

public class SketchFilterTransformation extends BaseTransformation {

    private static final String TRANSFORM_ID = "jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation.1";
    private static final int VERSION = 1;

    public SketchFilterTransformation() {
        super(new GPUImageSketchFilter());
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, since the constructor takes no parameters that could set
        // them apart.
        return o instanceof SketchFilterTransformation;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The cache key depends only on this fixed id, matching equals and the constant hashCode.
        messageDigest.update((TRANSFORM_ID).getBytes(CharsetHolder.UTF_8));
    }

    @Override
    public int hashCode() {
        return -1790215191;
    }

    @Override
    public String toString() {
        return "SketchFilterTransformation()";
    }
}
