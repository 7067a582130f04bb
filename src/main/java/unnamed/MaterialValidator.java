package unnamed;

import org.jetbrains.annotations.Nullable;

public final class MaterialValidator {
    // Valid only for a MaterialAd that has content and is not marked invalid.
    public static final boolean isValid(@Nullable MaterialSource source) {
        MaterialAd castSource;
        if (source instanceof MaterialAd) {
            castSource = (MaterialAd) source;
        } else {
            castSource = null;
        }

        MaterialAd material = castSource;
        return material != null && material.getContent() != null && !material.isInvalid();
    }
}
