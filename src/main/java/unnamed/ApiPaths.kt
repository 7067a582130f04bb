/*
 * Each getter runs StringDecoder.decode anew on every call and returns the result. Nothing is
 * stored in the objects.
 */
package unnamed

/** Paths of the app's own API that the mine screens ask (hidden like every path of the app). */
object ApiPaths {
    object Mine {
        /** The user's works, a page at a time. */
        fun works(): String = StringDecoder.decode("")

        /** The user's face-swap picture works. */
        fun faceChangeWorks(): String = StringDecoder.decode("")

        /** The user's image-to-video works. */
        fun i2vWorks(): String = StringDecoder.decode("")

        /** Deletes works by id. */
        fun deleteWorks(): String = StringDecoder.decode("")
    }
}
