/*
 * Every step is empty by default, so a dialog that calls execute runs only the steps it overrides;
 * initScene is not among them and runs only where a dialog calls it itself, and by default no view
 * is cached.
 */
package unnamed

import android.view.View

/**
 * The set-up steps the VIP dialogs share. [execute] runs them in order once the dialog's views exist;
 * each dialog overrides the ones it needs.
 */
interface Executable {
    fun initScene() {}

    fun bindBackClick() {}

    fun loadVipProducts() {}

    fun observeVipDate() {}

    fun startBgVideo() {}

    fun playVideoDelayed() {}

    fun onBind() {}

    /**
     * Products load before the VIP date is observed, and the background video starts before its
     * delayed play; onBind always comes last.
     */
    fun execute() {
        bindBackClick()
        loadVipProducts()
        observeVipDate()
        startBgVideo()
        playVideoDelayed()
        onBind()
    }

    fun findCachedView(id: Int): View? = null

    fun clearCachedViews() {}
}
