/*
 * Models JVM types as a closed set of primitive, object and array cases. Arrays nest by holding
 * their element type, and toString hands rendering to TypeRenderer.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

sealed class JavaType {
    /**
     * PrimitiveType is not a data class, so equality is identity. Compare against the companion
     * instances rather than constructing new ones.
     */
    class PrimitiveType(val primitiveType: JvmPrimitiveType?) : JavaType()

    companion object {
        /**
         * These getters read the private instances at call time, so declaring them above those
         * fields is fine. Each getter returns the same shared instance.
         */
        val char: PrimitiveType get() = CHAR_TYPE
        val int: PrimitiveType get() = INT_TYPE
        val short: PrimitiveType get() = SHORT_TYPE
        val byte: PrimitiveType get() = BYTE_TYPE
        val long: PrimitiveType get() = LONG_TYPE
        val double: PrimitiveType get() = DOUBLE_TYPE
        val float: PrimitiveType get() = FLOAT_TYPE
        val boolean: PrimitiveType get() = BOOLEAN_TYPE

        private val BOOLEAN_TYPE: PrimitiveType = PrimitiveType(JvmPrimitiveType.BOOLEAN)
        private val CHAR_TYPE: PrimitiveType = PrimitiveType(JvmPrimitiveType.CHAR)
        private val BYTE_TYPE: PrimitiveType = PrimitiveType(JvmPrimitiveType.BYTE)
        private val SHORT_TYPE: PrimitiveType = PrimitiveType(JvmPrimitiveType.SHORT)
        private val INT_TYPE: PrimitiveType = PrimitiveType(JvmPrimitiveType.INT)
        private val FLOAT_TYPE: PrimitiveType = PrimitiveType(JvmPrimitiveType.FLOAT)
        private val LONG_TYPE: PrimitiveType = PrimitiveType(JvmPrimitiveType.LONG)
        private val DOUBLE_TYPE: PrimitiveType = PrimitiveType(JvmPrimitiveType.DOUBLE)
    }

    class ObjectType(val internalName: String) : JavaType()
    class ArrayType(val elementType: JavaType) : JavaType()


    override fun toString(): String = TypeRenderer.render(this)
}
