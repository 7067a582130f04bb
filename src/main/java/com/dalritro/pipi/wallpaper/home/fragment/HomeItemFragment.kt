/*
 * Shows a two-column, paged grid of effect materials for one category or one subject, with an
 * optional banner header, and routes taps to detail or feature screens. The host configures the
 * fragment through the with/set builders before it is shown. Lazy loading or pull-to-refresh then
 * calls reload, which resets the page counter and asks MaterialPresenter for data. The presenter
 * answers through the HomeView callbacks showMaterials, showBanners and showError, which fill the
 * adapter, advance the page and set the load-more state. Taps on grid items and banners go through
 * handleRedirect or openDetail, and scrolling and item exposure feed analytics events via
 * EventTracker3.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import kotlinx.android.synthetic.main.fragment_home_item_list.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfig
import unnamed.EventTracker3
import unnamed.HomeView
import com.airbnb.lottie.LottieCompositionFactory
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import unnamed.MaterialPresenter
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * Implements HomeView so the presenter can push loaded materials, banners and errors back into
 * this fragment.
 */
class HomeItemFragment : BaseFragment(), HomeView {

    /**
     * Built on first access with the scene value current at that moment, so withScene has to run
     * before initViews touches the adapter; a later scene change does not reach the adapter.
     */
    private val effectAdapter by lazy { EffectListAdapter(requireActivity(), scene) }

    private val presenter by lazy {
        MaterialPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_item_list
    }

    /**
     * Next page to request, 1-based; reload resets it to 1 and it advances only after a full page
     * arrives.
     */
    private var page = 1
    /**
     * Used as the request size and as the threshold in showMaterials: a response with fewer items
     * than this ends load-more. It also sets how far ahead load-more preloads.
     */
    private val pageSize = 26
    private var category: CategoryBean? = null
    /**
     * Inserts ad placeholder items into each loaded page; it is reset on the first page so
     * placement restarts with the new list.
     */
    private val listDataHelper = ListDataHelper()
    /**
     * Reports each grid material once when it becomes visible, keyed by its videoNo; getItemAt
     * tells the listener which positions count.
     */
    private val exposureListener =
        object : ItemExposureOnScrollListener<String>() {
            override fun onItemExposed(position: Int, item: String) {
                val data = effectAdapter.getItemOrNull(position) as? MaterialBean ?: return
                reportEvent(
                    ele = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    videoNo = data.videoNo.orEmpty(),
                    materialName = data.name.orEmpty(),
                    fId = data.faceType
                )
            }

            // Only plain material items (itemType 0) count as exposable; headers, ad placeholders
            // and positions with no item return false and no key.
            override fun getItemAt(position: Int): Pair<Boolean, String?> {
                val data = effectAdapter.getItemOrNull(position) as? MaterialBean
                    ?: return Pair(false, null)
                return Pair(data.itemType == 0, data.videoNo.orEmpty())
            }

            override fun getItemCount(): Int = effectAdapter.data.size

        }

    /**
     * Defaults to video face change; withScene replaces it, and it drives request parameters, the
     * banner tag, tap routing and the scene code of every event.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE
    override fun initViews() {
        super.initViews()

        srlHomeTab.setRefreshHeader(ClassicsHeader(context))

        // Two columns; the ad placeholders and the banner header live in this same grid.
        val layManager = GridLayoutManager(context, 2)

        listHomeTab.layoutManager = layManager
        listHomeTab.adapter = effectAdapter
    }


    /**
     * Sends one analytics event; gender, the mapped scene code and the category label are filled
     * in here, so callers pass only the element, page and material fields.
     */
    private fun reportEvent(
        ele: String,
        pos: String = StringDecoder.decode(""),
        page: String = StringDecoder.decode(""),
        videoNo: String = "",
        modelLabel: String = "",
        materialName: String = "",
        fId: Int = -1
    ) {
        // an empty label falls back to the current category name
        val label = if (modelLabel.isEmpty()) getCategory()?.categoryName ?: "" else modelLabel
        EventTracker3.onEvent(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                pos,
                ele,
                page,
                label,
                sex = UserManager.getGender().code,
                materialId = videoNo,
                sceneValue = SceneMapper.toCode(scene),
                materialName = materialName,
                faceType = fId
            )
        )
    }

    /**
     * Reports the page-view event with membership status each time the page becomes visible, then
     * rechecks exposure of items already on screen.
     */
    override fun onPageShown() {
        super.onPageShown()
        EventTracker3.onEvent(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                modelLabel = category?.categoryName.orEmpty(),
                sex = UserManager.getGender().code,
                sceneValue = SceneMapper.toCode(scene),
                memberStatus = StringDecoder.decode(if (UserManager.isMember()) "" else "")
            )
        )

        // onPageShown can arrive while the view is not created; the exposure refresh needs the
        // list, so it is skipped then.
        if (view == null || listHomeTab == null) {
            return
        }
        exposureListener.refreshDelayed(listHomeTab)
    }

    /**
     * The first data load waits until the page is lazily shown rather than running at view
     * creation.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        reload()
    }

    override fun bindListeners() {
        super.bindListeners()
        srlHomeTab.setOnRefreshListener {
            reload()
        }

        effectAdapter.setOnItemClickListener { adapter, _, position ->

            val item = adapter.getItemOrNull(position) as? MaterialBean ?: return@setOnItemClickListener

            // Only itemType 0 reacts; other item types ignore taps.
            when (item.itemType) {
                0 -> {

                    // A material that carries redirect info acts as a link: its first entry is
                    // handled, and no click event or detail page follows.
                    if (item.redirectInfo?.firstOrNull() != null) {
                        handleRedirect(item.redirectInfo?.firstOrNull())
                        return@setOnItemClickListener
                    }

                    reportEvent(
                        ele = StringDecoder.decode(""),
                        videoNo = item.videoNo.orEmpty(),
                        materialName = item.name.orEmpty(),
                        fId = item.faceType,
                        page = StringDecoder.decode("")
                    )

                    // In a subject list, items can come from different features, so the scene is
                    // derived from each item's model code; unmatched codes become UNKNOWN, and
                    // openDetail then only shows a debug toast. Other scenes use the fragment's
                    // own scene.
                    val fun2 = if (scene == FunctionScene.SUBJECT_LIST) {
                        when (item.modelCode) {
                            StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                            StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                            StringDecoder.decode("") -> FunctionScene.LAST_NAME_AVATAR
                            else -> FunctionScene.UNKNOWN
                        }
                    } else {
                        scene
                    }
                    // fromList is false for subject lists, so the detail page gets only the tapped
                    // item; otherwise it gets every plain material in the grid and can move
                    // between them.
                    openDetail(item, fun2, scene != FunctionScene.SUBJECT_LIST)
                }
            }
        }

        // Load-more requests the page stored in page, which showMaterials has already advanced
        // after the previous full page.
        effectAdapter.loadMoreModule.setOnLoadMoreListener {
            loadPageData()
        }

        listHomeTab.addOnScrollListener(exposureListener)
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each time scrolling stops, a browse event is sent; then, if the last row is
                // fully visible and load-more has ended, an extra reached-bottom event is sent.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    reportEvent("", page = StringDecoder.decode(""))

                    val layoutManager = listHomeTab.layoutManager as GridLayoutManager
                    // itemCount includes the header and ad placeholders, so this compares against
                    // the very last adapter row.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount -1) {
                        if (effectAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            //曝光到底tab
                            EventTracker3.onEvent(
                                StringDecoder.decode(""),
                                EventTracker3.buildParams(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    getCategory()?.categoryName.orEmpty(),
                                    sex = UserManager.getGender().code,
                                    sceneValue = SceneMapper.toCode(scene)
                                )
                            )
                        }
                    }
                }
            }
        })
    }


    /**
     * Acts on one redirect entry according to tapType: 1 switches the home category through an
     * EventBus message, 2 opens a subject list, 3 loads a single material and opens its detail,
     * and 4 opens a special feature screen. A null entry or any other tap type does nothing.
     */
    private fun handleRedirect(item: RedirectInfo?) {

        item ?: return

        when (item.tapType) {
            1 -> {
                val listCode = listOf(StringDecoder.decode(""), StringDecoder.decode(""))
                // The category switch is posted only for the two model codes listed here; any
                // other code drops the tap.
                if (listCode.contains(item.modelCode)) {
                    EventBus.getDefault().post(
                        ModelCateSwitchMessage(item.modelCode, item.categoryCode)
                    )
                }
            }
            2 -> {
                if (item.tapId.isNotBlank()) {
                    EffectsSubjectListAct.start(
                        requireContext(),
                        item.tapId,
                        item.detailUrl
                    )
                }
            }
            3 -> {
                val materialId = item.materialId
                if (materialId.isNotBlank()) {
                    // The material is fetched asynchronously; the callback maps its model code to
                    // a scene and opens detail with just that one item.
                    presenter.loadMaterial(materialId) { bean ->
                        val scene = when (bean.modelCode) {
                            StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                            StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                            else -> FunctionScene.UNKNOWN
                        }
                        openDetail(bean, scene, false)
                    }
                }
            }
            4 -> {

                // specialType picks the feature screen; a value that matches none of the branches
                // does nothing.
                when (item.specialType) {

                    // 换发型
                    StringDecoder.decode("") -> {
                        reportEvent(ele = StringDecoder.decode(""), page = StringDecoder.decode(""), modelLabel = StringDecoder.decode(""))
                        HairChangeDetailAct.start(requireContext(), PageTag(StringDecoder.decode("")))
                    }
                    StringDecoder.decode("") -> {
                        reportEvent(ele = StringDecoder.decode(""), page = StringDecoder.decode(""), modelLabel = StringDecoder.decode(""))
                        EventBus.getDefault().post(
                            ModelCateSwitchMessage(StringDecoder.decode(""), StringDecoder.decode(""))
                        )
                    }
                    // 变小孩
                    StringDecoder.decode("") -> {
                        AgeChangeDetailAct.start(requireContext(),  AgeChangeExecAct.Type.CHANGE_TO_YOUNG)
                    }
                    // 变中年人
                    StringDecoder.decode("") -> {
                        reportEvent(ele = StringDecoder.decode(""), page = StringDecoder.decode(""), modelLabel = StringDecoder.decode(""))
                        AgeChangeDetailAct.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_OLD)
                    }
                    /*肖像驱动*/
                    StringDecoder.decode("") -> {
                        reportEvent(ele = StringDecoder.decode(""), page = StringDecoder.decode(""), modelLabel = StringDecoder.decode(""))
                        PortraitDriverAct.start(requireContext())
                    }
                    //图生视频
                    StringDecoder.decode("") -> {
                        reportEvent(ele = StringDecoder.decode(""), page = StringDecoder.decode(""), modelLabel = StringDecoder.decode(""))
                        I2VListActivity.start(requireContext())
                    }
                    //姓氏头像
                    StringDecoder.decode("") -> {
                        reportEvent(ele = StringDecoder.decode(""), page = StringDecoder.decode(""), modelLabel = StringDecoder.decode(""))
                        LastNameAvatarListActivity.start(requireContext())
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Tag sent with the banner request; only the two face change scenes have one, and other scenes
     * send an empty tag.
     */
    private fun getPageTagValue(): String {
        return when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
            else -> ""
        }
    }

    private var subjectId: String? = null

    /**
     * Builder-style setters return this so the host can chain them on a new instance; they must
     * run before loading, since loadPageData reads subjectId and category.
     */
    fun withSubjectId(subjectId: String): HomeItemFragment {
        this.subjectId = subjectId
        return this
    }

    fun withCategory(category: CategoryBean?): HomeItemFragment {
        this.category = category
        return this
    }

    /**
     * Maps the helper's ad slot type to an empty placeholder bean whose item type the adapter
     * uses: 1 for fixed ads, 2 for N21 ads, 0 otherwise.
     */
    private fun createAdItem(type: ListDataHelper.ListAdType): MultiItemEntity {
        return when (type) {
            ListDataHelper.ListAdType.FIXED_AD -> EmptyMultiItemBean(1)
            ListDataHelper.ListAdType.N21_AD -> EmptyMultiItemBean(2)
            else -> EmptyMultiItemBean(0)
        }
    }

    /**
     * Presenter callback for one loaded page; it returns early when the view is gone, because the
     * list and refresh layout are bound to the view.
     */
    override fun showMaterials(list: List<MultiItemEntity>) {

        if (view == null) {
            return
        }

        // The first page replaces the whole list and ends pull-to-refresh; later pages are
        // appended. Both pass through the ad helper.
        if (page == 1) {
            listDataHelper.reset()
            srlHomeTab.finishRefresh()
            effectAdapter.setList(listDataHelper.wrap(list) {
                createAdItem(it)
            })
        } else {
            effectAdapter.addData(listDataHelper.wrap(list) {
                createAdItem(it)
            })
        }


        // The size check uses the raw list before ad items are added. With pageSize 26, a response
        // of 26 items marks load-more complete and moves page from 1 to 2; a response of 10 items
        // calls loadMoreEnd and page stays.
        if (list.size >= pageSize) {
            effectAdapter.loadMoreModule.loadMoreComplete()

            page += 1
        } else {
            effectAdapter.loadMoreModule.loadMoreEnd()
        }

        exposureListener.refreshDelayed(listHomeTab)
    }
    private var showBanner = false
    private var bannerView: RecyclerView? = null

    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * The banner header shows only when banners are enabled and the list is non-empty; otherwise
     * it is hidden. bannerView and bannerAdapter are null unless initHeader built them, and the
     * safe calls then make this do nothing.
     */
    override fun showBanners(banners: List<HomeBannerBean>?) {
        if (showBanner && !banners.isNullOrEmpty()) {
            bannerView?.visibility = View.VISIBLE

            bannerAdapter?.setList(banners)
        } else {
            bannerView?.visibility = View.GONE
            bannerAdapter?.setList(banners)
        }
    }

    /**
     * Ends the refresh spinner and resets load-more to complete, leaving page unchanged so the
     * next load-more asks for the same page again.
     */
    override fun showError() {
        srlHomeTab.finishRefresh()
        effectAdapter.loadMoreModule.loadMoreComplete()
    }
    fun getCategory() = category


    /**
     * buildMaterialList runs before the scene check for every scene; the last-name-avatar scene
     * ignores its result and opens the list screen.
     */
    private fun openDetail(data: MaterialBean, scene: FunctionScene, fromList: Boolean = true) {
        val materialList = buildMaterialList(data, fromList)

        when (scene) {
            FunctionScene.LAST_NAME_AVATAR -> {
                LastNameAvatarListActivity.start(requireContext())
            }
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.IMG_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                val context = context ?: return
                // Dual-face materials open their own detail screen; both screens take the same
                // material list and scene parameters.
                if (data.isDualFaceType()) {
                    DualFaceDetailActivity.start(context, materialList, EffectsDetailAct.Params(scene))
                } else {
                    EffectsDetailAct.start(context, materialList, EffectsDetailAct.Params(scene))
                }
            }
            else -> {
                if (AppConfig.isDebugMode()) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        }
    }

    /**
     * Builds the list the detail page works through and the index of the tapped item within it.
     */
    private fun buildMaterialList(item: MaterialBean, fromList: Boolean = true): MaterialListBean {
        // isClick temporarily marks the tapped bean so indexOfFirst can find it after filtering,
        // and it is cleared again before returning. If the bean was filtered out, the index is -1.
        item.isClick = true
        // Without a category, an empty CategoryBean is passed instead of null.
        val category = category ?: CategoryBean()
        val list = if (fromList) {
            effectAdapter.data
                .filterIsInstance<MaterialBean>()
                .filter { it.itemType == 0 && (it.redirectInfo == null || it.redirectInfo.isNullOrEmpty()) }
                .let {
                    ArrayList(it)
                }
        } else {
            arrayListOf(item)
        }

        val index = list.indexOfFirst { it.isClick }
        item.isClick = false
        return MaterialListBean(category, list, index)
    }

    /**
     * 加载Lottie对象
     */
    private fun loadLottie(lottieAnimationView: LottieAnimationView) {
        // The asset path is a gender-dependent prefix; the JSON file and the image folder are
        // resolved under it.
        val lottiePath = StringDecoder.decode("") +
            when (UserManager.getGender()) {
                GenderEnum.BOY -> StringDecoder.decode("")
                else -> StringDecoder.decode("")
            }
        val dataPath = lottiePath + StringDecoder.decode("")
        val imagesFolder = lottiePath + StringDecoder.decode("")
        // The composition loads asynchronously; the listener then sets the image folder before the
        // composition and loops the animation from the start.
        LottieCompositionFactory.fromAsset(
            requireContext(),
            dataPath
        ).addListener {
            lottieAnimationView.setImageAssetsFolder(imagesFolder)
            lottieAnimationView.setComposition(it)
            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
            lottieAnimationView.progress = 0F
            lottieAnimationView.playAnimation()
        }
    }


    /**
     * Called once the scene is bound; the preload threshold and the optional banner header are set
     * up here, so setShowBanner has to come before it.
     */
    override fun onSceneBind() {
        super.onSceneBind()

        // Load-more triggers when this many items remain below the visible area, which is a full
        // page ahead.
        effectAdapter.loadMoreModule.preLoadNumber = pageSize

        initHeader()
    }

    private fun initHeader() {
        if (showBanner) {
            // The header is inflated with the list's parent for layout params but not attached;
            // addHeaderView at index 0 places it above the grid.
            val headerBanner = LayoutInflater.from(requireContext()).inflate(R.layout.layout_home_header, listHomeTab.parent as? ViewGroup, false)
            bannerView = headerBanner.findViewById(R.id.rvTopBanner)
            bannerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            bannerAdapter = HomeBannerAdapter()
            bannerView!!.adapter = bannerAdapter
            // Banner taps reuse handleRedirect with the banner's first redirect entry.
            bannerAdapter!!.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as? HomeBannerBean ?: return@setOnItemClickListener
                handleRedirect(item.redirectInfo?.firstOrNull())
            }
            effectAdapter.addHeaderView(headerBanner, 0)
        }
    }


    /**
     * Subject lists are paged by subjectId, and an absent id becomes an empty string; other scenes
     * need a category and skip the request without one. The last flag is true only for the two
     * face change scenes.
     */
    private fun loadPageData() {
        if (scene == FunctionScene.SUBJECT_LIST) {
            presenter.loadMaterialPage(subjectId.orEmpty(), page, pageSize)
        } else {
            val category = category ?: return
            presenter.loadMaterials(category, page, pageSize, scene == FunctionScene.VIDEO_FACE_CHANGE || scene == FunctionScene.IMG_FACE_CHANGE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears exposure records so items are reported again after a refresh, then requests page 1
     * and, when enabled, the banners.
     */
    private fun reload() {
        exposureListener.resetExposure()
        page = 1
        loadPageData()

        if (showBanner) {
            presenter.loadBanners(getPageTagValue())
        }
    }

    /**
     * Sets the scene; see the note on effectAdapter about when this must be called.
     */
    fun withScene(fId: FunctionScene): HomeItemFragment {
        scene = fId
        return this
    }

    /**
     * apply returns this fragment, so it chains like the with builders.
     */
    fun setShowBanner(showBanner: Boolean) = apply {
        this.showBanner = showBanner
    }

    /**
     * Changes the category without returning the fragment; the new category is used from the next
     * load on.
     */
    fun setCategoryPublic(category: CategoryBean?) {
        this.category = category
    }

}
