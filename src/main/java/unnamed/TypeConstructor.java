/*
 * Contract for type constructors in Kotlin's reflection internals. It exposes a type's parameters,
 * supertypes and declaring descriptor, and substitute returns a constructor with a
 * TypeSubstitution applied. Extending TypeConstructorMarker lets instances be passed where the
 * type system expects that marker.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeConstructor extends TypeConstructorMarker {

    boolean isInner();

    @NotNull
    List<TypeParameterDescriptor> getParameters();

    @NotNull
    Collection<TypeInfo> getSupertypes();

    @NotNull
    DeclarationDescriptor getDeclarationDescriptor();

    @Nullable
    ClassifierDescriptor getCompanionObject();

    @NotNull
    TypeConstructor substitute(@NotNull TypeSubstitution substitution);
}
