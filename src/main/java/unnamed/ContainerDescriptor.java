package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface ContainerDescriptor extends DeclarationBase, ScopeOwner {
    @NotNull
    Collection<ContainerDescriptor> getSubDescriptors();

    @NotNull
    MemberScope2 getMemberScope();

    @NotNull
    Collection<DeclarationItem> getDeclarations(@NotNull DescriptorFilter<? super DescriptorName, Boolean> descriptorFilter);
}
