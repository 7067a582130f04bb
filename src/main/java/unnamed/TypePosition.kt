/*
 * Treats every type component position except INFLEXIBLE as flexible.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeComponentPosition

val TypeComponentPosition.isFlexible: Boolean
    get() = this != TypeComponentPosition.INFLEXIBLE
