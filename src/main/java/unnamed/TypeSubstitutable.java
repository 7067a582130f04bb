/*
 * Implementations return a non-null T from applying the given non-null Kotlin reflection
 * TypeSubstitutor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;

public interface TypeSubstitutable<T extends ResultSource> {
    @NotNull
    T substitute(@NotNull TypeSubstitutor typeSubstitutor);
}
