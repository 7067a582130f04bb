/*
 * Forwards annotations, visibility, member scope, the flag check and contributed descriptors to
 * whatever getDelegate returns, so a subclass only has to supply that delegate.
 * getUnwrappedDescriptor follows a chain of delegating descriptors down to the first one that does
 * not delegate. toString goes through the delegate only when isComputed says it may.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractDelegatingDescriptor extends BaseDescriptor {

    /**
     * Passes null to the base constructor, so state held by the base class is not used for what
     * this class forwards.
     */
    public AbstractDelegatingDescriptor() {
        super(null);
    }

    @NotNull
    public abstract BaseDescriptor getDelegate();

    @Override
    @NotNull
    public Annotations getAnnotations() {
        return this.getDelegate().getAnnotations();
    }

    @Override
    @NotNull
    public final ClassDescriptor getUnwrappedDescriptor() {

        BaseDescriptor d;
        for(d = this.getDelegate(); d instanceof AbstractDelegatingDescriptor; d = ((AbstractDelegatingDescriptor) d).getDelegate()) {
        }

        return (ClassDescriptor) d;
    }

    @Override
    @NotNull
    public TypeConstructor getVisibility() {
        return this.getDelegate().getVisibility();
    }

    @Override
    @NotNull
    public MemberScope getMemberScope() {
        return this.getDelegate().getMemberScope();
    }

    @Override
    public boolean isFlagEnabled() {
        return this.getDelegate().isFlagEnabled();
    }

    @Override
    @NotNull
    public List<Descriptor> getContributedDescriptors() {
        return this.getDelegate().getContributedDescriptors();
    }

    /**
     * Returns true here; a subclass can override it to false so toString prints a placeholder
     * instead of reaching the delegate.
     */
    public boolean isComputed() {
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return this.isComputed() ? this.getDelegate().toString() : "<Not computed yet>";
    }
}
