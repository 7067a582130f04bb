/*
 * Extends Expression with a type-like view: an emptiness test, type parameters, a type
 * constructor, and separate static and member scopes. All accessors except the boolean are
 * annotated non-null.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface MemberScopeOwner extends Expression {
    boolean isEmpty();

    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();

    @NotNull
    TypeConstructor getTypeConstructor();

    @NotNull
    MemberScope getStaticScope();

    @NotNull
    MemberScope getMemberScope();
}
