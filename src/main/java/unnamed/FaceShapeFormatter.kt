/*
 * Looks the shape up by index in the hair_face_shapes string array; an index outside the array
 * gives an empty string.
 */
package unnamed

import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R

/** Names the face shape that the face-attribute detection found (its shape type 0..4). */
object FaceShapeFormatter {
    fun format(faceShape: Int): String =
        Utils.getApp().resources.getStringArray(R.array.hair_face_shapes).getOrNull(faceShape).orEmpty()
}
