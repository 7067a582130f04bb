/*
 * Shows the cartoon conversion intro screen and hands off to the execution screen. The close
 * button finishes the activity. The set button asks MediaPicker for an image; on selection it
 * starts CartoonChangeExecAct with that LocalMedia, and this screen stays in the back stack.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R

import unnamed.MediaCallback
import unnamed.MediaPicker

// 卡通动漫详情界面
class CartoonChangeDetailAct : BaseActivity() {
    companion object {
        /**
         * No extras are passed, so this screen needs no input from its caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CartoonChangeDetailAct::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_cartoon_change_detail

    override fun initListener() {
        super.initListener()
        // The click lambdas route through this reference to the private handlers below.
        val act: CartoonChangeDetailAct = this
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            act.onCloseClick(it)
        }

        findViewById<TextView>(R.id.ivSet).setOnClickListener {
            act.onSetClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onSetClick(view: View) {
        val fromPage = PageTag("")
        MediaPicker.requestAndPick(
            this,
            MediaPicker.SelectRequest(fromPage = fromPage),
            object : MediaCallback {
                override fun onMediaSelected(localMedia: LocalMedia) {
                    CartoonChangeExecAct.start(this@CartoonChangeDetailAct, localMedia)
                }

                // Cancelling the picker starts nothing and leaves the user on this screen.
                override fun cancel() {
                }
            }
        )
    }
}
