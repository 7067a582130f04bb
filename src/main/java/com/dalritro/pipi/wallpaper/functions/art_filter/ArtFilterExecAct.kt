/*
 * Shows a picked photo as a preview above a horizontal filter list and category tabs linked to
 * that list, with ArtFilterPresenter supplying the data. The companion start asks MediaPicker for
 * a photo and, once one is chosen, opens this screen with the media and category as intent extras.
 * initView sets up the list and preview, and loadData asks the presenter for its first data. The
 * presenter answers through showTabs, showFilterList and renderState. Item clicks and the save
 * button go back to the presenter, and onDestroy detaches the view from it.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.act_art_filter.*
import unnamed.ArtFilterCategory
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import com.bumptech.glide.Glide
import unnamed.MediaCallback
import unnamed.MediaPicker
import unnamed.StringDecoder

class ArtFilterExecAct : BaseActivity(), ArtFilterView {
    private val listAdapter = ArtFilterListAdapter()

    /**
     * Built on first use and bound to this activity as its view, so callbacks from the presenter
     * reach the methods below until onDestroy clears it.
     */
    private val presenter by lazy {
        ArtFilterPresenter().apply {
            setView(this@ArtFilterExecAct)
        }
    }

    /**
     * Read once from the launch intent; null when the extra is absent.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra(StringDecoder.decode(""))
    }

    override fun getLayoutId(): Int {
        return R.layout.act_art_filter
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearView()
    }

    override fun initView() {
        super.initView()
        rvFilter.run {
            layoutManager = LinearLayoutManager(this@ArtFilterExecAct, RecyclerView.HORIZONTAL, false)
            adapter = listAdapter
        }
        // Shows the original photo before the presenter has sent any filter data.
        loadPreviewImage()
    }

    override fun loadData() {
        super.loadData()
        presenter.showInitialData()
    }

    override fun bindEvents() {
        super.bindEvents()
        // Without media a click does nothing; otherwise the clicked row's position goes to the
        // presenter, which answers through renderState.
        listAdapter.setOnItemClickListener { _, _, position ->
            val localMedia = localMedia ?: return@setOnItemClickListener
            presenter.selectFilter(this, localMedia, position)
        }
        // Selecting a tab only restyles it; moving the list with the tabs is handled by the
        // mediator attached in showTabs.
        tlCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, true)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, false)
            }
        })
        ivClose.setOnClickListener {
            finish()
        }
        btSave.setOnClickListener {
            presenter.saveResult(this)
        }
    }

    private fun loadPreviewImage() {
        // Any exception from parsing the path or starting the load is caught and printed, leaving
        // the preview unchanged.
        try {
            val localMedia = localMedia
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this).load(uri).into(imgPreView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新Tab样式
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelect: Boolean) {
        // Tabs without a custom view are skipped; otherwise the title colour and the indicator
        // visibility follow isSelect.
        tab.customView.let { customView ->
            customView ?: return@let
            val tvTabItem: TextView? = customView.findViewById(R.id.tvTabItem)
            tvTabItem?.setTextColor(Color.parseColor(StringDecoder.decode(if (isSelect) "" else "")))
            val vTabItem: View? = customView.findViewById(R.id.vTabItem)
            vTabItem?.visibility = if (isSelect) View.VISIBLE else View.GONE
        }
    }

    override fun showFilterList(list: List<ArtFilterItem>) {
        // Copies the items into a new mutable list so the adapter does not hold the presenter's
        // list.
        listAdapter.setList(mutableListOf<ArtFilterItem>().also { it.addAll(list) })
    }

    override fun showTabs(list: MutableList<ArtFilterCategory>) {
        // Creates one tab per category, tied to rvFilter with zero offset and no smooth scrolling;
        // each tab reports its category id to the mediator as a one-element array.
        TabLayoutMediator2(
            tlCategory, rvFilter, list.size, offset = 0, smoothScroll = false,
            tabConfigurationStrategy = object : TabLayoutMediator2.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray {
                    val tabCategory = list[position]
                    tab.customView = LayoutInflater.from(this@ArtFilterExecAct).inflate(R.layout.layout_art_filter_tab, null, false)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = tabCategory.getTitle()
                    // Only the first tab starts in the selected style.
                    updateTabStyle(tab, position == 0)
                    return intArrayOf(tabCategory.getCategoryId())
                }
            }
        ).attach()
        // Position of the first category whose title equals a string extra from the launch intent,
        // or -1 if none matches.
        val categoryIndex = list.indexOfFirst { artFilterCategory ->
            artFilterCategory.getTitle() == intent.getStringExtra(StringDecoder.decode(""))
        }
        // Posted so the selection runs after the current layout work, once the attached tabs are
        // in place.
        tlCategory.post {
            selectTab2(categoryIndex)
        }
    }

    private fun selectTab2(categoryIndex: Int) {
        // A missing match (-1) falls back to the first tab, index 0.
        val index = if (categoryIndex >=0) {
            categoryIndex
        } else {
            0
        }
        tlCategory.selectTab(tlCategory.getTabAt(index))
    }

    override fun renderState(item: ArtFilterPresenter.FilterItem) {
        // A chosen item shows the original photo again; otherwise the filter's result URL is
        // loaded into the preview.
        if (item.isChosen) {
            loadPreviewImage()
        } else {
            Glide.with(this).load(item.filter.result?.resultUrl.orEmpty()).into(imgPreView)
        }
        // Rebinding every row moves the selection markers to the new index.
        listAdapter.selectedPosition = item.index
        listAdapter.notifyDataSetChanged()
    }

    companion object {
        fun start(context: Context, categoryId: String) {
            // Only an Activity can host the picker, so other contexts return at once.
            if (context !is Activity) return
            MediaPicker.requestAndPick(context as Activity,  MediaPicker.SelectRequest(fromPage = PageTag(StringDecoder.decode(""))), object :
                MediaCallback {
                // Opens this screen carrying the picked media and the category id; cancel does
                // nothing.
                override fun onMediaSelected(media: LocalMedia) {
                    val intent = Intent(context, ArtFilterExecAct::class.java)
                    intent.putExtra(StringDecoder.decode(""), media)
                    intent.putExtra(StringDecoder.decode(""), categoryId)
                    context.startActivity(intent)
                }
                override fun cancel() {
                }
            })
        }
    }
}
