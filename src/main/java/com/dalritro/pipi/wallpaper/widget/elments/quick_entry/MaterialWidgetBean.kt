/*
 * Groups a category's name and code with its materials; materialList stays null until set.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

@Keep
class MaterialWidgetBean {
    var categoryName = ""
    var categoryCode = ""
    var materialList: List<MaterialBean>? = null
}
