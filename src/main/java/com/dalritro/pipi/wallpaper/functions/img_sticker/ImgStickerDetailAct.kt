/*
 * Runs a sticker-composition screen with a category tab strip over a ViewPager2 of
 * ImgStickerImageFragment pages, a matting canvas holding image stickers above a background frame,
 * and buttons to add a picked image or save the result. A lazily built ImgStickerDetailPresenter
 * loads data, picks images and saves. It calls back into this activity through showCategories and
 * onStickerSelected. requestData starts category loading, and showCategories builds the pages and
 * tabs. Choosing a sticker runs an ImgStickerLoader whose layers are drawn only if they belong to
 * the newest request.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout

import unnamed.ImageSticker
import unnamed.ImgStickerView
import unnamed.ImgStickerLoader
import unnamed.StringDecoder
import unnamed.EventTracker3

class ImgStickerDetailAct : BaseActivity(), ImgStickerView {

    /**
     * Holds the category fragments set in showCategories, which replaces its whole list at once.
     */
    private val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * Created on first access, which also attaches this activity as its listener. The same
     * instance is handed to every category fragment built in showCategories.
     */
    private val presenter: ImgStickerDetailPresenter by lazy {
        ImgStickerDetailPresenter().apply {
            attachListener(this@ImgStickerDetailAct)
        }
    }

    /**
     * Id of the most recent sticker load. onLoaded compares the id a result carries against this
     * value.
     */
    var requestId: String = ""

    override fun getLayoutId() = R.layout.act_img_sticker_detail

    override fun initViews() {
        super.initViews()
        findViewById<ViewPager2>(R.id.vpImage).apply {
            adapter = this@ImgStickerDetailAct.adapter
            // With swiping off, pages change only through tab selection, which TabLayoutMediator
            // keeps in step with the pager. The limit keeps up to four pages on each side of the
            // current one alive.
            isUserInputEnabled = false
            offscreenPageLimit = 4
        }
        findViewById<ImageMattingView>(R.id.imgMattingView).run {
            setNeedAutoUnSelect(false)
        }
    }

    override fun initData() {
        super.initData()
        EventTracker3.attach(this)
        try {
            // Reads the JSON that Launcher.start stores under the same decoded key. A missing
            // extra becomes an empty string and leaves selectedBean untouched.
            val content = intent.getStringExtra(StringDecoder.decode(""))?.ifEmpty { "" }.orEmpty()
            if (content.isNotEmpty()) {
                presenter.selectedBean = (
                    GsonUtils.fromJson(content, ImgStickerBean::class.java)
                )
            }
        } catch (e: Exception) {
            // A malformed extra is only printed, so selectedBean keeps whatever value it had
            // before.
            e.printStackTrace()
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClick(it) }
        findViewById<ImageMattingView>(R.id.imgMattingView).run {
            setOnReplaceClickCallBack(object : ImageMattingView.OnReplaceClickCallBack {
                override fun onReplaceClick() {

                    // Tapping replace picks an image with the IMG_STICKER scene. On success the
                    // bitmap of the canvas's currently selected element is swapped in place, and
                    // onError does nothing.
                    this@ImgStickerDetailAct.presenter.pickImage(
                        this@ImgStickerDetailAct,
                        ImgStickerDetailPresenter.SceneHolder(FunctionScene.IMG_STICKER),
                        object : ImgStickerDetailPresenter.ResultCallback {
                            override fun onSuccess(bitmap: Bitmap) {
                                this@ImgStickerDetailAct.findViewById<ImageMattingView>(R.id.imgMattingView).run {
                                    this.setBitmap4CurSelectElement(bitmap)
                                }
                            }

                            override fun onError(e: TaskError) {}
                        })
                }

                override fun onElementSelected() {

                }

                override fun onElementCountChanged(count: Int) {}

                override fun onElementUnselected() {}

                override fun onElementRemoved() {}

            })
        }
        findViewById<TextView>(R.id.tvAddImage).setOnClickListener { onAddImageClick(it) }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener { onConfirmClick(it) }
        findViewById<MinAbleTabLayout>(R.id.tbCategory).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // The tab position doubles as the category index, because showCategories builds the
            // fragments and tabs in categoryList order.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val _tab = tab ?: return
                updateTabStyle(_tab, true)
                presenter.selectCategory(_tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val _tab = tab ?: return
                updateTabStyle(_tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Only tabs given a custom view by bindTabView are restyled; other tabs return early. An
     * unselected tab hides its indicator with INVISIBLE rather than GONE, so the tab's layout does
     * not shift.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return
        val textView = view.findViewById<TextView>(R.id.tvTabItem)
        textView.setTextColor(
            if (selected) Color.parseColor(StringDecoder.decode(""))
            else Color.parseColor(StringDecoder.decode(""))
        )
        view.findViewById<View>(R.id.vTabItem)
            .visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    /**
     * prepareForSave runs on the canvas before the presenter captures flStickerRoot, so the
     * capture sees the canvas after that call.
     */
    private fun bindStickerRoot() {
        findViewById<ImageMattingView>(R.id.imgMattingView).run {
            this.prepareForSave()
        }
        val frameLayout = findViewById<FrameLayout>(R.id.flStickerRoot)
        presenter.saveViewAsImage(this, frameLayout)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * For a position past the end of the list, the tab keeps its default view and is never
     * restyled. Position 0 starts in the selected style and every other position starts
     * unselected.
     */
    private fun bindTabView(categoryList: List<CategoryBean>, tab: TabLayout.Tab, position: Int) {
        if (position < categoryList.size) {
            tab.customView = LayoutInflater.from(this)
                .inflate(R.layout.layout_img_sticker_category_tab, null).apply {
                    val data = categoryList[position]
                    this.findViewById<TextView>(R.id.tvTabItem)?.run {
                        this.text = data.categoryName
                    }
                    tag = position
                }
            updateTabStyle(tab, position == 0)
        }
    }

    override fun requestData() {
        super.requestData()
        presenter.loadCategories()
    }

    /**
     * Each category gets one fragment, with its list index as sortOrder and the shared presenter.
     */
    override fun showCategories(categoryList: List<CategoryBean>) {
        val fragments =
            ArrayList<Fragment>()
        categoryList.forEachIndexed { index, data ->
            fragments.add(ImgStickerImageFragment().apply {
                category = data
                sortOrder = index
                presenter = this@ImgStickerDetailAct.presenter
            })
        }
        // The mediator is attached while the adapter may still hold old fragments. The
        // notifyDataSetChanged below makes it rebuild the tabs, one per fragment, through
        // bindTabView.
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tbCategory),
            findViewById<ViewPager2>(R.id.vpImage),
        ) { tab, position ->
            bindTabView(categoryList, tab, position)
        }.attach()
        adapter.replaceFragments(fragments)
        adapter.notifyDataSetChanged()
    }

    override fun onPageSelected(position: Int) {}

    override fun onStickerSelected(
        categorySelectedData: CategoryBean,
        imgStickerSelectedData: ImgStickerBean
    ) {
        // The current time in milliseconds becomes the request id, for example "12345", and is
        // stored before the load starts. A later selection overwrites it, so the earlier result is
        // dropped in onLoaded.
        val loaderId = System.currentTimeMillis().toString()
        requestId = loaderId
        val imgStickerLoader: ImgStickerLoader = ImgStickerLoader(this, imgStickerSelectedData, loaderId)
        imgStickerLoader.load(object : ImgStickerLoader.LoadCallback{
            override fun onLoaded(layerList: List<ImgStickerLayout>, loaderId: String) {
                // Ignore results of an older request
                if (loaderId != this@ImgStickerDetailAct.requestId) return
                Tag.logDebug("$loaderId${StringDecoder.decode("")}")
                // The canvas and the background frame are emptied first, so nothing from the
                // previous sticker stays behind.
                findViewById<ImageMattingView>(R.id.imgMattingView).run {
                    this.clearAll()
                }
                findViewById<FrameLayout>(R.id.flBackground).removeAllViews()
                // isElementSet becomes true at the first type-2 layer. Type-1 layers before it go
                // into the background frame, and type-1 layers after it become the canvas cover.
                // For example, layer types [1, 2, 1] give a background image, then an element,
                // then a cover.
                var isElementSet = false
                layerList.forEach { layout ->
                    when (layout.type) {
                        1 -> {
                            val imgView = ImageView(this@ImgStickerDetailAct).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                )
                                scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                            if (isElementSet) {
                                findViewById<ImageMattingView>(R.id.imgMattingView).run {
                                    this.setCoverBitmap(layout.bitmap)
                                }
                            } else {
                                findViewById<FrameLayout>(R.id.flBackground).addView(imgView)
                            }
                            imgView.setImageBitmap(layout.bitmap)
                        }

                        2 -> {
                            findViewById<ImageMattingView>(R.id.imgMattingView).run {
                                // Each type-2 layer first removes the current element, so only the
                                // last element layer in the list ends up on the canvas.
                                this.clearElement()
                            }
                            val imageSticker = ImageSticker(
                                this@ImgStickerDetailAct,
                                layout.bitmap,
                                50f,
                                50f,
                                false,
                            )
                            findViewById<ImageMattingView>(R.id.imgMattingView).run {
                                this.addSticker(imageSticker, true)
                            }
                            isElementSet = true
                        }
                    }
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy presenter here builds it if it was never used, then undoes the
        // attachListener made at creation.
        presenter.detachListener()
    }

    private fun onAddImageClick(view: View) {
        pickImage()
    }

    private fun onConfirmClick(view: View) {
        bindStickerRoot()
    }

    companion object Launcher {
        /**
         * With null categoryData no extra is added, and initData then leaves selectedBean as it
         * is.
         */
        fun start(context: Context, categoryData: ImgStickerBean? = null) {
            val intent = Intent(context, ImgStickerDetailAct::class.java)
            if (categoryData != null) intent.putExtra(StringDecoder.decode(""), GsonUtils.toJson(categoryData))
            context.startActivity(intent)
        }
    }

    private fun pickImage() {
        // Unlike the replace callback, this uses a default SceneHolder. On success it adds a new
        // sticker instead of changing the selected one.
        presenter.pickImage(this, ImgStickerDetailPresenter.SceneHolder(),
            object : ImgStickerDetailPresenter.ResultCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    val imageSticker = ImageSticker(
                        this@ImgStickerDetailAct,
                        bitmap,
                        50f,
                        50f,
                        false,
                    )
                    findViewById<ImageMattingView>(R.id.imgMattingView).run {
                        this.addSticker(imageSticker, true)
                    }
                }

                override fun onError(e: TaskError) {
                }
            })
    }

}
