/*
 * Supplies a MemberScope base whose lookups return nothing: no variables, functions, descriptors
 * or classifiers. The function and variable name sets are built from getContributedDescriptors, so
 * a subclass that overrides only that method gets matching name sets with no further work.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt.alwaysTrue

public abstract class AbstractMemberScope : MemberScope {

    override
    /**
     * Collects names in encounter order, and overloads that share a name collapse to one entry.
     * Descriptors of other kinds that pass the kind filter are dropped by the instance check.
     */
    fun getFunctionNames(): Set<Name> =

        getContributedDescriptors(DescriptorKindFilter.FUNCTIONS, alwaysTrue())
                .filterIsInstance<SimpleFunctionDescriptor>()
                .mapTo(LinkedHashSet<Name>()) { it.name }

    override
    fun getVariableNames(): Set<Name> =

        getContributedDescriptors(DescriptorKindFilter.VARIABLES, alwaysTrue())
                .filterIsInstance<PropertyDescriptor>()
                .mapTo(LinkedHashSet<Name>()) { it.name }

    override
    fun getContributedVariables(name: Name, location: LookupLocation): Collection<PropertyDescriptor> =
        emptyList()

    override
    fun getContributedFunctions(name: Name, location: LookupLocation): Collection<SimpleFunctionDescriptor> =
        emptyList()

    override
    /**
     * Returning empty here makes both name sets empty unless a subclass overrides it.
     */
    fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<DeclarationDescriptor> =
        emptyList()

    override
    fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? = null

    override
    fun getClassifierNames(): Set<Name>? = null
}
