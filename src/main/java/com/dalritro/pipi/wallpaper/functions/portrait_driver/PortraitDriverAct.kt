/*
 * Hosts the portrait driver screen: start launches this activity, setupFragment places a
 * PortraitDriverFragment in flContainer of activity_portrait_driver, and views looked up by id are
 * cached until clearViewCache.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import android.view.View
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import java.util.LinkedHashMap

class PortraitDriverAct : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PortraitDriverAct::class.java)
            context.startActivity(intent)
        }
    }

    private val viewsById: MutableMap<Int, View?> = LinkedHashMap()

    override fun setupFragment() {
        super.setupFragment()
        supportFragmentManager.beginTransaction().apply {
            // replace removes any fragment already in flContainer before adding the new one.
            replace(R.id.flContainer, PortraitDriverFragment())
            commit()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_portrait_driver

    override fun findCachedViewById(viewId: Int): View? {
        // 缓存中没有时查找视图，找到后放入缓存
        var view = viewsById[viewId]
        // Ids whose lookup returns null are never stored, so they are searched again on every
        // call.
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewsById[viewId] = view
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewsById.clear()
    }
}
