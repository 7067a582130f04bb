/*
 * A bitmap transformation built on GPUImageToonFilter. The constructor writes the threshold and
 * quantization levels into the filter. equals, hashCode and updateDiskCacheKey all derive from
 * those two values, so caches keep results for different settings apart.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class ToonFilterTransformation extends BaseTransformation {

    private float threshold;
    private float quantizationLevels;

    public ToonFilterTransformation() {
        // Defaults to a threshold of 0.2 and 10 quantization levels.
        this(0.2f, 10.0f);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ToonFilterTransformation) {
            ToonFilterTransformation other = (ToonFilterTransformation) o;
            // Compares the floats with ==, so both values must match exactly.
            return other.threshold == threshold && other.quantizationLevels == quantizationLevels;
        }
        return false;
    }

    @Override
    public int hashCode() {


        // Scales the fields before truncating. The defaults give 1209810327 + 200 + 100 =
        // 1209810627. Values differing below these scales hash alike, and equals still tells them
        // apart.
        return  (int)(1209810327 +
                (int)(1000 * threshold) +
                (int)(10 * quantizationLevels));
    }

    @Override
    public String toString() {
        return "ToonFilterTransformation(threshold="
                + threshold
                + ",quantizationLevels="
                + quantizationLevels
                + ")";
    }

    /**
     * Creates the transformation with the given threshold and number of
     * quantization levels for the wrapped {@link GPUImageToonFilter}.
     *
     * @see BaseTransformation
     * @see GPUImageToonFilter
     */
    public ToonFilterTransformation(float threshold, float quantizationLevels) {
        // The filter goes to the base class first, and then getFilter returns it for
        // configuration, which is why the cast to GPUImageToonFilter holds.
        super(new GPUImageToonFilter());
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;
        GPUImageToonFilter filter = (GPUImageToonFilter) getFilter();
        filter.setThreshold(this.threshold);
        filter.setQuantizationLevels(this.quantizationLevels);
    }

    private static final int VERSION = 1;
    private static final String TRANSFORMATION_ID =
            "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation.1";

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appends the float strings directly, so the defaults produce the id followed by
        // "0.210.0". The bytes are encoded with CharsetHolder.charset.
        String id = TRANSFORMATION_ID + threshold + quantizationLevels;
        messageDigest.update(id.getBytes(CharsetHolder.charset));
    }
}
