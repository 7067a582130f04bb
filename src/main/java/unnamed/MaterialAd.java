/*
 * Extends MaterialSource with a nullable content object and an invalid flag that can be queried.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * An ad material: its content, and whether it was marked invalid (MaterialValidator).
 */
public interface MaterialAd extends MaterialSource {
    @Nullable
    Object getContent();

    boolean isInvalid();
}
