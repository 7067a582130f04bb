/*
 * Describes a type marker that exposes its classifier, type arguments and abbreviation. The error
 * and dynamic flags default to false unless an implementer overrides them.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

interface ArgumentHolder : KotlinTypeMarker {

    fun getDeclarationDescriptor(): ClassifierDescriptor?

    val arguments: Collection<TypeProjection?>

    val isError: Boolean
        get() = false

    val abbreviation: SimpleType?

    val isDynamic: Boolean
        get() = false
}
