package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface MemberScopeOwner extends Expression {
    boolean isEmpty();

    @NotNull
    List<KeyNode> getTypeParameters();

    @NotNull
    ClassName getTypeConstructor();

    @NotNull
    AudioNode getStaticScope();

    @NotNull
    MemberScope getMemberScope();
}
