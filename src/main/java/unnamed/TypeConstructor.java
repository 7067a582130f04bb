package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeConstructor extends BaseConfig {

    boolean isInner();

    @NotNull
    List<BannerNode> getParameters();

    @NotNull
    Collection<TypeInfo> getSupertypes();

    @NotNull
    DeclarationDescriptor getDeclarationDescriptor();

    @Nullable
    ClassifierDescriptor getCompanionObject();

    @NotNull
    TypeConstructor substitute(@NotNull TypeSubstitution substitution);
}
