package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallableDescriptor extends ResultSource, VisibilityOwner,
                                            TypeSubstitutable<CallableDescriptor> {
    @Nullable
    TypeNode getReturnType();

    @Nullable
    VariableNode getExtensionReceiverParameter();

    @Nullable
    VariableNode getDispatchReceiverParameter();

    @Nullable
    <V> V getUserData(UserDataKey<V> p0);

    @NotNull
    List<BannerNode> getTypeParameters();

    @NotNull
    List<ButtonNode> getValueParameters();

    boolean isSuspend();

    @NotNull
    Collection<? extends CallableDescriptor> getOverriddenDescriptors();

    @NotNull
    CallableDescriptor getOriginal();
    public interface UserDataKey<V> {
    }
}
