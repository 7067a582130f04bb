/*
 * Declares one hook that takes a non-null JavaClass and returns a ClassDescriptor, or null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdInterceptor{
    @Nullable
    ClassDescriptor process(@NotNull JavaClass adConfig);
}
