/*
 * Holds nullability, mutability and read-only flags plus optional nested qualifiers for the whole
 * type, its element and its parameter. All fields are private vals, so instances never change, and
 * getQualifierForVariance returns one of the nested instances chosen by variance.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.Variance

class JavaTypeQualifiers(
    private val mutability: Boolean = true,
    private val isNotNullTypeParameter: Boolean = true,
    private val isNullable: Boolean = false,
    private val isNullabilityFlexible: Boolean = false,
    private val isNotNullAnnotation: Boolean = false,
    private val type: JavaTypeQualifiers? = null,
    private val isReadOnlyParameter: Boolean = true,
    private val elementType: JavaTypeQualifiers? = type,
    private val parameterType: JavaTypeQualifiers? = type,
    private val isOnlyFromLateAnnotation: Boolean = false
) {
    fun isDefinitelyNotNull(): Boolean = isNotNullTypeParameter

    // Falls back to this instance when no variance-specific qualifiers are set.
    fun getQualifierForVariance(effectiveVariance: Variance, boolean: Boolean): JavaTypeQualifiers {
        // Nested lookup is skipped only when boolean is true and isNullable is set; e.g. on
        // NON_NULL, boolean=true returns NON_NULL itself, while boolean=false with IN_VARIANCE
        // returns DEFAULT.
        if (!boolean || !isNullable) {
            // elementType and parameterType default to type, so unless set separately all three
            // branches give the same result.
            val variance = when (effectiveVariance) {
                Variance.IN_VARIANCE -> elementType
                Variance.INVARIANT -> parameterType
                else -> type
            }
            if (variance != null) return variance
        }
        return this
    }

    fun isNotNull(): Boolean = isNullable

    fun isMutable(): Boolean = mutability

    fun isReadOnlyFlag(): Boolean = isReadOnlyParameter

    /**
     * Forces isNotNullTypeParameter to true and copies the rest, except isOnlyFromLateAnnotation,
     * which is not passed and so resets to false.
     */
    fun copyWithReadOnly(): JavaTypeQualifiers = JavaTypeQualifiers(mutability, true, isNullable, isNullabilityFlexible, isNotNullAnnotation, type, isReadOnlyParameter, elementType, parameterType)

    fun isNullableFlag(): Boolean = isOnlyFromLateAnnotation

    companion object  {

        /**
         * Later presets point at DEFAULT or NOT_NULL_DEFAULT through type, so those two must stay
         * declared first or the others would capture null.
         */
        @JvmField
        val DEFAULT: JavaTypeQualifiers = JavaTypeQualifiers()
        @JvmField
        val NOT_NULL_DEFAULT: JavaTypeQualifiers = JavaTypeQualifiers(isOnlyFromLateAnnotation = true)
        @JvmField
        val MUTABLE: JavaTypeQualifiers = JavaTypeQualifiers(isNotNullTypeParameter = true)
        @JvmField
        val MUTABLE_NOT_NULL: JavaTypeQualifiers = JavaTypeQualifiers(mutability = false, isNotNullTypeParameter = false, type = DEFAULT)
        @JvmField
        val STRICT: JavaTypeQualifiers = JavaTypeQualifiers(mutability = false, isNotNullTypeParameter = false, type = NOT_NULL_DEFAULT, isOnlyFromLateAnnotation = true)
        @JvmField
        val READ_ONLY: JavaTypeQualifiers = JavaTypeQualifiers(mutability = false, isNotNullTypeParameter = true, type = DEFAULT)
        @JvmField
        val FLEXIBLE_NULLABLE: JavaTypeQualifiers = JavaTypeQualifiers(isNullabilityFlexible = true, type = DEFAULT)
        @JvmField
        val NULLABLE: JavaTypeQualifiers = JavaTypeQualifiers(isNullabilityFlexible = true, type = DEFAULT, isReadOnlyParameter = false)
        @JvmField
        val NON_NULL: JavaTypeQualifiers = JavaTypeQualifiers(mutability = false, isNotNullTypeParameter = false, isNullable = true, type = DEFAULT)
    }

}
