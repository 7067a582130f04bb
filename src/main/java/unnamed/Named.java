/*
 * Declares a single non-null accessor returning a Kotlin reflection Name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import org.jetbrains.annotations.NotNull;

public interface Named {
    @NotNull
    Name getName();
}
