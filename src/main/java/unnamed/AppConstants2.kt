/*
 * Groups decoded string constants into two nested objects. Each value comes from
 * StringDecoder.decode, which runs once when its nested object is first accessed, and the two
 * objects initialize independently.
 */
package unnamed

object AppConstants2 {
    object StringConstants {
        private val PRIVATE_TAG = StringDecoder.decode("")
        @JvmField
        val PUBLIC_TAG = StringDecoder.decode("")
    }
    object ConfigKeys {
        private val KEY_NU_PRIVATE = StringDecoder.decode("")
        @JvmField
        val KEY_ALPHA = StringDecoder.decode("")
        @JvmField
        val KEY_BETA = StringDecoder.decode("")
        @JvmField
        val KEY_GAMMA = StringDecoder.decode("")
        @JvmField
        val KEY_DELTA = StringDecoder.decode("")
        @JvmField
        val KEY_EPSILON = StringDecoder.decode("")
        @JvmField
        val KEY_ZETA = StringDecoder.decode("")
        @JvmField
        val KEY_ETA = StringDecoder.decode("")
        @JvmField
        val KEY_THETA = StringDecoder.decode("")
        @JvmField
        val KEY_IOTA = StringDecoder.decode("")
        @JvmField
        val KEY_KAPPA = StringDecoder.decode("")
        @JvmField
        val KEY_LAMBDA = StringDecoder.decode("")
        @JvmField
        val KEY_MU = StringDecoder.decode("")
    }
}
