package unnamed;

/**
 * Marks a declaration that owns a member scope (ContainerDescriptor).
 */
public interface ScopeOwner {
}
