/*
 * Base frame for watermark overlays. The constructor stores the bean, inflates the subclass layout
 * into this frame, lets the subclass find its views, and then resolves the content view by the
 * subclass id. The bind helpers each take a TextView and a WaterMarkViewBean and set text and
 * visibility from the bean's fields and switch flags, hiding a row when its switch is off. An
 * id-to-View map lets repeated lookups skip walking the hierarchy.
 */
package com.brimelor.base.view.stickerview.watermark

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean

import unnamed.StringDecoder

/**
 * description: 水印view基类
 */
@SuppressLint("CustomViewStyleable")
abstract class BaseWaterMarkView : FrameLayout {

    /**
     * Character caps: textLimit applies to names in bindTruncatedText, and contentLimit applies to
     * cities in bindLimitedText.
     */
    private val textLimit = 5
    private val contentLimit = 10

    /**
     * Assigned in initView from getContentViewId, so it is set once the constructor has finished.
     */
    lateinit var viewContent: View // 水印内容View
    val waterMarkViewBean: WaterMarkViewBean // 水印信息类

    /**
     * 初始化视图
     */
    abstract fun findViews()

    /**
     * 设置视图数据
     */
    abstract fun updateViewData(waterMarkViewBean: WaterMarkViewBean)

    /**
     * 内容视图ID
     */
    abstract fun getContentViewId(): Int

    abstract fun getLayoutId(): Int

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        waterMarkViewBean: WaterMarkViewBean
    ) : super(context, attrs, defStyleAttr) {
        // The bean must be set before initView, because subclass findViews implementations may
        // read it, as RecordWaterView does.
        this.waterMarkViewBean = waterMarkViewBean
        initView()
    }

    /**
     * 初始化
     */
    private fun initView() {
        // Attaches the layout to this frame, so findViews and the following lookup can resolve
        // children by id.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        findViews()
        // Runs after findViews, once the layout is attached.
        viewContent = findViewById(getContentViewId())
    }

    /**
     * 公共方法：绑定可截断的文本
     */
    fun bindTruncatedText(view: TextView, bean: WaterMarkViewBean, checkSwitch: Boolean = true) {
        // Names longer than textLimit are cut to 5 characters plus a decoded suffix. With
        // checkSwitch on, this happens only when ageSwitch is set and age is non-empty; with it
        // off, it always happens. A 7-character name becomes its first 5 characters plus the
        // suffix, while a 5-character or null name is shown as is.
        var text = bean.name
        if (text != null && text.length > textLimit) {
            if (checkSwitch) {
                if (bean.ageSwitch) {
                    if (!bean.age.isNullOrEmpty()) {
                        text = text.subSequence(0, textLimit).toString() + StringDecoder.decode("")
                    }
                }
            } else {
                text = text.subSequence(0, textLimit).toString() + StringDecoder.decode("")
            }
        }
        view.text = text
    }

    /**
     * 公共方法：绑定带条件显示的文本，且有前缀
     */
    fun bindPrefixedText(
        view: TextView,
        bean: WaterMarkViewBean,
        prefix: String = StringDecoder.decode("")
    ) {
        // Hidden when age is null or empty or ageSwitch is off; otherwise the view shows the
        // prefix followed by age.
        if (bean.age.isNullOrEmpty() || !bean.ageSwitch) {
            view.visibility = View.GONE
        } else {
            view.text = prefix + bean.age
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 公共方法：绑定 date2 和 week
     */
    fun bindPairText(view: TextView, bean: WaterMarkViewBean, withExtra: Boolean = true) {
        // With withExtra, date and week are joined by one space; otherwise only date is shown.
        view.text = if (withExtra) {
            "${bean.date} ${bean.week}"
        } else {
            bean.date
        }

    }

    /**
     * 公共方法：绑定带条件显示的 Height/Weight，并根据是否有前缀
     */
    fun bindDualFields(
        textHeight: TextView,
        textWeight: TextView,
        bean: WaterMarkViewBean,
        withPrefix: Boolean = true, // 是否添加前缀
        heightLayout: View? = null,
        weightLayout: View? = null
    ) {

        // When on, the value gets a decoded prefix and suffix if withPrefix is set, else only the
        // suffix. Visibility goes to heightLayout when given, otherwise to textHeight itself; the
        // let block yields Unit, so run fires only for a null layout.
        if (bean.heightSwitch) {
            val value = bean.height
            textHeight.text = if (withPrefix) StringDecoder.decode("") + value + StringDecoder.decode("") else value + StringDecoder.decode("")
            heightLayout?.let { it.visibility = View.VISIBLE } ?: run {
                textHeight.visibility = View.VISIBLE
            }
        } else {
            heightLayout?.let { it.visibility = View.GONE } ?: run {
                textHeight.visibility = View.GONE
            }
        }

        // Same rule as height, using weightSwitch, weightLayout and textWeight.
        if (bean.weightSwitch) {
            val value = bean.weight
            textWeight.text = if (withPrefix) StringDecoder.decode("") + value + StringDecoder.decode("") else value + StringDecoder.decode("")
            weightLayout?.let { it.visibility = View.VISIBLE } ?: run {
                textWeight.visibility = View.VISIBLE
            }
        } else {
            weightLayout?.let { it.visibility = View.GONE } ?: run {
                textWeight.visibility = View.GONE
            }
        }
    }

    /**
     * 公共方法：绑定带条件显示的内容
     */
    fun bindSequenceText(view: TextView, bean: WaterMarkViewBean) {
        // The view is shown, with content, only when content is non-empty and contentSwitch is on.
        if (bean.content.isNullOrEmpty() || !bean.contentSwitch) {
            view.visibility = View.GONE
        } else {
            view.text = bean.content
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 公共方法：绑定带条件显示的 文本
     */
    fun bindValueText(
        textView: TextView,
        bean: WaterMarkViewBean,
        layout: View? = null
    ) {
        // With bidSwitch on, bid is shown after a decoded prefix, and visibility targets layout if
        // given, else textView. When off, the text is left unchanged.
        if (bean.bidSwitch) {
            textView.text = StringDecoder.decode("") + bean.bid
            layout?.let { it.visibility = View.VISIBLE } ?: run {
                textView.visibility = View.VISIBLE
            }
        } else {
            layout?.let { it.visibility = View.GONE } ?: run {
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * 公共方法：绑定带条件显示的城市
     */
    fun bindLimitedText(
        view: TextView,
        bean: WaterMarkViewBean,
        withPrefix: Boolean = false, // 是否添加前缀
        layout: View? = null
    ) {
        val city = bean.city
        // Hidden when city is null or empty or citySwitch is off; the early return leaves the
        // previous text in place.
        if (city.isNullOrEmpty() || !bean.citySwitch) {
            layout?.let { it.visibility = View.GONE } ?: run {
                view.visibility = View.GONE
            }
            return
        }

        // Cities over contentLimit are cut to 10 characters plus a decoded suffix, so 12
        // characters become the first 10 plus the suffix; cities of 10 or fewer stay whole.
        val display = if (city.length > contentLimit) {
            city.subSequence(0, contentLimit).toString() + StringDecoder.decode("")
        } else city

        view.text = if (withPrefix) StringDecoder.decode("") + display else display
        layout?.let { it.visibility = View.VISIBLE } ?: run {
            view.visibility = View.VISIBLE
        }
    }



    //优化重复查找布局View，提升效率start======================================================================

    open val viewCache = mutableMapOf<Int, View>()

    /**
     * 获取指定ID的View
     */
    open fun findCachedView(id: Int): View? {
        // Returns the cached View, or looks it up and stores it. Ids that are not found return
        // null and are not cached, so they are searched again next time. Entries stay until
        // clearViewCache.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * 清除View绑定
     */
    open fun clearViewCache() {
        // Without this, findCachedView keeps returning the views stored earlier.
        viewCache.clear()
    }

    //优化重复查找布局View，提升效率end======================================================================

}
