/*
 * Every conversion multiplies or divides by the display density and rounds to the nearest int. At
 * density 3, dp2px(16f) gives 48, and pxToDp(50) gives 16.67, rounded to 17.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/** dp → px conversions; without a context the system's display metrics are used. */
object DensityUtils {

    private fun density(context: Context?) =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density

    @JvmStatic
    fun dp2px(dp: Number, context: Context): Int = dp2pxFloat(dp, context).roundToInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * density(null)).roundToInt()

    @JvmStatic
    fun dp2pxFloat(dp: Number, context: Context): Float = dp.toFloat() * density(context)

    @JvmStatic
    fun pxToDp(px: Number): Int = (px.toFloat() / density(null)).roundToInt()
}
