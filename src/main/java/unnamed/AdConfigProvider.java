/*
 * Declares a source for a non-null PropertyDescriptor config and a flag telling whether it is
 * ready.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableAccessorDescriptor;

import org.jetbrains.annotations.NotNull;

public interface AdConfigProvider extends VariableAccessorDescriptor{

    @NotNull
    PropertyDescriptor getConfig();

    boolean isReady();
}
