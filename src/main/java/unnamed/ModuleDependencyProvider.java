/*
 * Declares three non-null queries over Kotlin reflection module descriptors: the expected-by
 * modules, the friend modules, and the full dependency set without duplicates.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

import org.jetbrains.annotations.NotNull;

public interface ModuleDependencyProvider {

    @NotNull
    List<ModuleDescriptorImpl> getExpectedByModules();

    @NotNull
    List<ModuleDescriptorImpl> getFriendModules();

    @NotNull
    Set<ModuleDescriptorImpl> getAllDependencies();
}
