/*
 * An Expression that can also return its non-null Kotlin descriptor SourceElement.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import org.jetbrains.annotations.NotNull;

public interface SourceProvider extends Expression {
    @NotNull
    SourceElement getSource();
}
