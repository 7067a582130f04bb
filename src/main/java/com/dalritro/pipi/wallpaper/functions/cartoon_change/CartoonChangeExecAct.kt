/*
 * Runs the cartoon conversion on one picked image and shows the outcome. The image arrives as a
 * LocalMedia extra from start and is shown as the preview. initData asks the presenter to refresh,
 * and it returns the style list through showCartoonList. Tapping a style shows a loading dialog
 * and asks the presenter to run that position; onExecResult or onErrorCode then hides the dialog.
 * The presenter callback is set in initView and cleared in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

import unnamed.ExecCallback
import com.bumptech.glide.Glide
import unnamed.AdManager2
import unnamed.StringDecoder

// 卡通动漫执行界面
class CartoonChangeExecAct : BaseActivity(), ExecCallback {
    companion object {
        fun start(context: Context, localMedia: LocalMedia) {
            val intent = Intent(context, CartoonChangeExecAct::class.java)
            // start and the lazy reader below use the same decoded key, so both must change
            // together.
            intent.putExtra(StringDecoder.decode(""), localMedia)
            context.startActivity(intent)
        }
    }

    /**
     * The extra is read from the intent on first use and is null when it is missing.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra<LocalMedia>(StringDecoder.decode(""))
    }

    private val adapter = CartoonListAdapter()

    private val presenter = CartoonChangeExecPresenter()

    override fun getLayoutId() = R.layout.act_cartoon_change_execute

    override fun initView() {
        super.initView()

        // Registers this activity to receive the list and result callbacks.
        presenter.setCallback(this)
        findViewById<RecyclerView>(R.id.cartoonList).apply {
            // Styles scroll horizontally in a single row.
            layoutManager = LinearLayoutManager(this@CartoonChangeExecAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@CartoonChangeExecAct.adapter
        }

        loadPreviewImage()
    }

    override fun initListener() {
        super.initListener()
        val act: CartoonChangeExecAct = this

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            act.onCloseClick(it)
        }

        findViewById<TextView>(R.id.btSave).setOnClickListener {
            act.onSaveClick(it)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            act.onItemClick(adapter, view, position)
        }
    }

    override fun initData() {
        super.initData()
        presenter.refreshItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearCallback()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onSaveClick(view: View) {
        // Saving is left entirely to the presenter, which gets this activity as its context.
        presenter.saveResultImage(this)
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Without a picked image there is nothing to convert, so the tap is ignored and no loading
        // dialog appears.
        val localMedia = localMedia ?: return
        // 展示执行中
        AdManager2.showLoading()
        // 选择并执行
        presenter.selectItem(this, localMedia, position)
    }

    private fun loadPreviewImage() {
        try {
            val localMedia = localMedia
            // Any failure here, such as a missing path, is caught and only logged, which leaves
            // the preview as it was.
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this).load(uri).into(findViewById<ImageView>(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the adapter's items with the list the presenter built.
     */
    override fun showCartoonList(list: ArrayList<CartoonChangeBean>) {
        adapter.setList(list)
    }

    override fun onExecResult(bean: CartoonChangeBean, position: Int, isLocal: Boolean) {
        // 隐藏执行中
        AdManager2.hideLoading()

        // A local result restores the picked file as the preview instead of loading a remote
        // result URL.
        if (isLocal) {
            // 恢复为原图片
            loadPreviewImage()

        } else {
            // 更新卡通
            Glide.with(this).load(bean.result?.resultUrl ?: "").into(findViewById<ImageView>(R.id.imgPreView))
        }
        // 更新选中
        adapter.selectedPosition = position
        // A full refresh redraws every cell, so the previously selected cell also loses its
        // highlight.
        adapter.notifyDataSetChanged()
    }

    override fun onErrorCode(errorCode: Int) {
        when(errorCode) {
            // Only code 100 is handled: it hides the loading dialog and shows a toast. Any other
            // code takes no action here.
            100 -> {
                // 隐藏进度条
                AdManager2.hideLoading()
                // 提示异常信息
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }
}
