/*
 * @Keep protects the class from code shrinking. adOpenState starts at 1, so ads count as on until
 * a value is set.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep

/** The server's ad switch: adOpenState 0 closes the app's ads, 1 shows them. */
@Keep
class AdBean {
    var adOpenState: Int = 1
}
