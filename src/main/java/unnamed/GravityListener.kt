/*
 * Callback, extending BaseListener, that receives the list of loaded GravityBean items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

interface GravityListener : BaseListener {
    fun onGravityBeansLoaded(beans: ArrayList<GravityBean>)
}
