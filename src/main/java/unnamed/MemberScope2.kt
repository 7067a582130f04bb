/*
 * Declares lookup by Name of variable, classifier and function descriptors, plus the sets of names
 * each kind offers, and supplies an empty implementation.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name as DescriptorName

interface MemberScope2 {

    /**
     * Variables and classifiers resolve to at most one descriptor or null, while functions return
     * a collection that can hold several for one name.
     */
    fun getContributedVariables(name: DescriptorName): VariableDescriptor?
    fun getContributedClassifier(name: DescriptorName): ClassifierDescriptor?
    fun getContributedFunctions(name: DescriptorName): Collection<FunctionDescriptor>

    fun getClassifierNames(): Set<DescriptorName>
    fun getVariableNames(): Set<DescriptorName>
    fun getFunctionNames(): Set<DescriptorName>

    /**
     * Singleton that answers every lookup with null, an empty list or an empty set.
     */
    object EmptyMemberScope : MemberScope2 {
        override fun getContributedVariables(name: DescriptorName): VariableDescriptor? = null
        override fun getContributedClassifier(name: DescriptorName): ClassifierDescriptor? =
            null

        override fun getContributedFunctions(name: DescriptorName): List<FunctionDescriptor> =
            emptyList()

        override fun getClassifierNames(): Set<DescriptorName> = emptySet()
        override fun getVariableNames(): Set<DescriptorName> = emptySet()
        override fun getFunctionNames(): Set<DescriptorName> = emptySet()
    }
}
