/*
 * Static helpers for image views and touch handling. They check whether a view has a drawable and
 * whether a scale type can be used. They check that three zoom levels rise strictly, and they take
 * the pointer index out of a motion action code.
 */
package unnamed;

import android.widget.ImageView;

public class ImageViewUtils {

    public static boolean hasDrawable(ImageView imageView) {
        return imageView.getDrawable() != null;
    }

    /**
     * A null scale type and MATRIX both give false. Every other scale type falls out of the switch
     * and gives true.
     */
    public static boolean isScaleTypeSupported(final ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return false;
        } else {
            switch (scaleType) {
                case MATRIX: {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The levels must rise strictly: min < mid < max. Equal neighbours also throw; for example, 1,
     * 1, 3 fails the first check.
     */
    public static void validateZoomLevels(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException(StringDecoder.decode("dVFWUV9EXBJJV1dVGFpQQhJHVxhaXRJdVEFAGExQWVwRfFdXUU1VGEheXl8dGHtZVF4RQldHdVFWUV9EXGhcV1UQERJGWEZbGFkYVV1DVBJSSEhKV0JDWFNHXRhOWV5EVA=="));
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException(StringDecoder.decode("dV1cUUdcEUhcV1UYUFNCEUZcGFpdGF5UQkETTFBZVhJ8UEpaVU1VGEheXl8dGHtZVF4RQldHdVlAUV9EXGhcV1UQERJGWEZbGFkYVV1DVBJSSEhKV0JDWFNHXRhOWV5EVA=="));
        }
    }

    public static int getPointerIndex(int action) {
        // Keeps bits 8 to 15 and shifts them down; for example, action 0x0105 gives pointer index
        // 1.
        return (action & 0xff00) >> 8;
    }
}
