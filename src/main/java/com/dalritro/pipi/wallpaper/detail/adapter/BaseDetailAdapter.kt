package com.dalritro.pipi.wallpaper.detail.adapter

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 详情 Adapter 基类
 */
abstract class BaseDetailAdapter(
    private val activity: AppCompatActivity,
    layoutResId: Int
) : BasePlayListAdapter<MaterialBean>(layoutResId) {
    /**
     * 获取绑定的 Activity
     */
    fun getActivity(): AppCompatActivity = activity
}
