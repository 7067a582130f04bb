/*
 * Default NodeVisitor in which every visit method forwards to a more general one, and every chain
 * ends in visitUnknown, which returns null. Constructor, property getter and property setter
 * visits go through visitTitle. Property and value parameter visits go through visitGeneric. All
 * other visits go straight to visitUnknown. A subclass overrides only the level it needs:
 * overriding visitTitle also changes visitImage, visitDownload and visitExtended, while overriding
 * visitUnknown changes every default.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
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
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor;

/**
 * {@link NodeVisitor}的适配器，不需要添加对所有类型的处理。
 *
 */
public class NodeVisitorAdapter<R, D> implements NodeVisitor<R, D> {
    @Override
    public R visitBanner(TypeParameterDescriptor node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitFeed(TypeAliasDescriptor node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitText(PropertyDescriptor node, D g) {
        return visitGeneric(node, g);
    }

    @Override
    public R visitTitle(FunctionDescriptor node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitImage(ConstructorDescriptor node, D g) {
        // A ConstructorDescriptor is passed on as a FunctionDescriptor, so by default constructors
        // are handled like functions.
        return visitTitle(node, g);
    }

    @Override
    public R visitButton(ValueParameterDescriptor node, D g) {
        return visitGeneric(node, g);
    }

    @Override
    public R visitVideo(ReceiverParameterDescriptor node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitAudio(ModuleDescriptor node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitDownload(PropertyGetterDescriptor node, D g) {
        // Property getters are handled like functions by default.
        return visitTitle(node, g);
    }

    @Override
    public R visitExposure(PackageFragmentDescriptor node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitLogo(PackageViewDescriptor node, D g) {
        return visitUnknown(node, g);
    }

    @Override
    public R visitExtended(PropertySetterDescriptor node, D g) {
        // Property setters are handled like functions by default.
        return visitTitle(node, g);
    }

    @Override
    public R visitAction(ClassDescriptor node, D g) {
        return visitUnknown(node, g);
    }

    /**
     * End of every forwarding chain. A subclass that overrides nothing therefore returns null for
     * any node.
     */
    public R visitUnknown(DeclarationDescriptor node, D g) {
        return null;
    }

    /**
     * Shared default for PropertyDescriptor and ValueParameterDescriptor, which both arrive here
     * as variables.
     */
    public R visitGeneric(VariableDescriptor node, D g) {
        return visitUnknown(node, g);
    }
}
