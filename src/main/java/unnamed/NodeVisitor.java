/*
 * Declares a visitor over Kotlin reflection descriptors. Each of the thirteen methods takes one
 * descriptor kind plus a caller-supplied argument of type D and returns a value of type R. An
 * implementation decides what each descriptor kind maps to, and callers pick the method that
 * matches the descriptor they hold, since nothing here does the dispatch. Pair methods by
 * parameter type rather than by name; for example, visitTitle takes a FunctionDescriptor and
 * visitImage a ConstructorDescriptor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

public interface NodeVisitor<R, D> {
    R visitAction(ClassDescriptor visitable, D param);

    R visitExposure(PackageFragmentDescriptor visitable, D param);

    R visitExtended(PropertySetterDescriptor visitable, D param);

    R visitBanner(TypeParameterDescriptor visitable, D param);

    R visitLogo(PackageViewDescriptor visitable, D param);

    R visitText(PropertyDescriptor visitable, D param);

    R visitImage(ConstructorDescriptor visitable, D param);

    R visitDownload(PropertyGetterDescriptor visitable, D param);

    R visitButton(ValueParameterDescriptor visitable, D param);

    R visitTitle(FunctionDescriptor visitable, D param);

    R visitAudio(ModuleDescriptor visitable, D param);

    R visitVideo(ReceiverParameterDescriptor visitable, D param);

    R visitFeed(TypeAliasDescriptor visitable, D param);
}
