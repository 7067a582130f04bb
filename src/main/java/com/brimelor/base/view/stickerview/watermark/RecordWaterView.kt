/*
 * Watermark variant that inflates water_record and uses llContent as its content view. The base
 * constructor calls findViews, which binds seven text views and then applies the bean through
 * setViewData. updateViewData later routes new beans through that same method. Cached lookups go
 * to this class's own recordViewCache rather than the base map.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

/**
 * description: 记录水印
 */
class RecordWaterView : BaseWaterMarkView {
    /**
     * Set in findViews during the base constructor, so they are ready before any update call.
     */
    private lateinit var dateView: TextView
    private lateinit var diaryView: TextView
    private lateinit var weightView: TextView
    private lateinit var heightView: TextView
    private lateinit var locationView: TextView
    private lateinit var babyNameView: TextView
    private lateinit var ageView: TextView

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        waterMarkViewBean: WaterMarkViewBean
    ) : super(context, attrs, defStyleAttr, waterMarkViewBean) {

    }

    override fun getContentViewId(): Int {
        return R.id.llContent
    }

    override fun getLayoutId(): Int {
        return R.layout.water_record
    }

    override fun updateViewData(waterMarkViewBean: WaterMarkViewBean) {
        setViewData(waterMarkViewBean)
    }

    override fun findViews() {
        dateView = findViewById<View>(R.id.tvDate) as TextView
        babyNameView = findViewById<View>(R.id.tvBabyName) as TextView
        ageView = findViewById<View>(R.id.tvBabyAge) as TextView
        heightView = findViewById<View>(R.id.tvBabyHeight) as TextView
        weightView = findViewById<View>(R.id.tvBabyWeight) as TextView
        locationView = findViewById<View>(R.id.tvLocation) as TextView
        diaryView = findViewById<View>(R.id.tvDiary) as TextView

        // The bean is already assigned here, because the base constructor stores it before calling
        // initView.
        setViewData(waterMarkViewBean)
    }

    private fun setViewData(waterMarkViewBean: WaterMarkViewBean) {

    }

    //优化重复查找布局View，提升效率start======================================================================

    //View缓存
    val recordViewCache = mutableMapOf<Int, View>()

    /**
     * 清除View绑定
     */
    override fun clearViewCache() {
        // Clears only this class's map; the base viewCache is left as is.
        recordViewCache.clear()
    }

    /**
     * 优化获取指定ID的View
     */
    override fun findCachedView(id: Int): View? {
        // Same cache-then-lookup rule as the base, but entries are stored in recordViewCache.
        return recordViewCache[id] ?: findViewById<View>(id)?.also { recordViewCache[id] = it }
    }

    //优化重复查找布局View，提升效率end======================================================================
}
