/*
 * Describes a callable in Kotlin's reflection model by combining ResultSource, VisibilityOwner and
 * TypeSubstitutable<CallableDescriptor>. It adds getters for the return type, receivers,
 * parameters, suspend flag, overridden descriptors and original. @Nullable and @NotNull mark which
 * getters may yield null.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallableDescriptor extends ResultSource, VisibilityOwner,
                                            TypeSubstitutable<CallableDescriptor> {
    @Nullable
    KotlinType getReturnType();

    @Nullable
    ReceiverParameterDescriptor getExtensionReceiverParameter();

    @Nullable
    ReceiverParameterDescriptor getDispatchReceiverParameter();

    @Nullable
    <V> V getUserData(UserDataKey<V> p0);

    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();

    @NotNull
    List<ValueParameterDescriptor> getValueParameters();

    boolean isSuspend();

    @NotNull
    Collection<? extends CallableDescriptor> getOverriddenDescriptors();

    @NotNull
    CallableDescriptor getOriginal();
    /**
     * A key type with no members; its V ties each key to the value type that getUserData returns
     * for it.
     */
    public interface UserDataKey<V> {
    }
}
