/*
 * Declares a descriptor that contains child descriptors, exposes a member scope and returns its
 * declarations filtered by a predicate on their names.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;

import org.jetbrains.annotations.NotNull;

public interface ContainerDescriptor extends DeclarationDescriptor, ScopeOwner {
    @NotNull
    Collection<ContainerDescriptor> getSubDescriptors();

    @NotNull
    MemberScope2 getMemberScope();

    @NotNull
    Collection<DeclarationDescriptor> getDeclarations(@NotNull Function1<? super Name, Boolean> descriptorFilter);
}
