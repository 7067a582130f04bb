/*
 * onCreate sets the layout and hides the status bar when isToolbarEnabled is false. It then runs
 * initView before initData, so data code can rely on the views. Both hooks are empty by default.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils

/** Base of the synthetic-view activities: getLayoutId() as content, the status bar only with the toolbar on. */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun isToolbarEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (!isToolbarEnabled()) BarUtils.setStatusBarVisibility(this, false)
        initView()
        initData()
    }

    open fun initView() {}

    open fun initData() {}
}
