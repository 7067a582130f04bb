/*
 * Annotated type contract: makeNotNullable must return a non-null wrapper, while substitute with a
 * TypeSubstitutor may return null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeWrapper extends Annotated {

    @NotNull
    TypeWrapper makeNotNullable();

    @Nullable
    TypeWrapper substitute(@NotNull TypeSubstitutor substitutor);
}
