/*
 * Recurses through array elements: an array of ObjectType java/lang/String renders as
 * [Ljava/lang/String;, and a null primitive renders as V.
 */
package unnamed

/**
 * Renders a [JavaType] as its JVM descriptor (JavaType.toString).
 */
object TypeRenderer {
    fun render(type: JavaType): String = when (type) {
        is JavaType.PrimitiveType -> type.primitiveType?.desc ?: "V"
        is JavaType.ObjectType -> "L" + type.internalName + ";"
        is JavaType.ArrayType -> "[" + render(type.elementType)
    }
}
