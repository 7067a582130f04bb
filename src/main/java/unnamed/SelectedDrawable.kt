/*
 * Both drawables size themselves from the display density when they are built, so the frame scales
 * with the screen's dp.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.dalritro.pipi.wallpaper.R

/** The frame drawn over a chosen hairstyle cover. */
open class SelectedDrawable(context: Context, colorRes: Int = R.color.hair_selected) : GradientDrawable() {
    init {
        val density = context.resources.displayMetrics.density
        // 12 dp corners: at density 3.0 the radius is 36 px.
        cornerRadius = 12 * density
        // A 3 dp stroke truncated to whole pixels: density 2.75 gives 8.25, drawn as 8 px.
        setStroke((3 * density).toInt(), ContextCompat.getColor(context, colorRes))
    }
}

/** The frame over a chosen hairstyle in the list of a hairstylist level (1..3), in that level's colour. */
class SelectedForeground(context: Context, level: Int) : SelectedDrawable(
    context,
    when (level) {
        /**
         * Any level other than 2 or 3, including 0 or 4, falls back to level 1's colour.
         */
        2 -> R.color.hair_level_2
        3 -> R.color.hair_level_3
        else -> R.color.hair_level_1
    }
)
