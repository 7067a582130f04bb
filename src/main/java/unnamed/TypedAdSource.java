/*
 * Declares a descriptor exposing a non-null KotlinType and a non-null Expression parent.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

public interface TypedAdSource extends CallableDescriptor {
    @NotNull
    KotlinType getType();

    @Override
    @NotNull
    Expression findParent();
}
