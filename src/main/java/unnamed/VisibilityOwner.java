/*
 * Declares an Expression that also exposes a non-null Kotlin Visibility.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

import org.jetbrains.annotations.NotNull;

public interface VisibilityOwner extends Expression {
    @NotNull
    Visibility getVisibility();
}
