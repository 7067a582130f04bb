/*
 * A full-screen popup that loads hair-style materials from the server one page at a time, shows
 * them in a two-column grid and lets the user pick one. show() builds the popup, and onCreate
 * binds the views and calls initList. initList wires a page controller to fetchList and loads the
 * first page, which selects its first item. The previous and next buttons cancel any running load
 * before starting another, and the one selectedMaterial field drives both the item highlight and
 * what confirm hands to the listener.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

import android.content.Context
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeManualBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDialogHairChangeManualListHaircutBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.DensityUtils
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.RequestParam
import unnamed.ResponseConverter
import unnamed.SelectedDrawable
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 自定义发型弹窗
 */
class HairChangeManualDialog(
    context: Context,
    private val gender: GenderEnum,
    private val dialogType: Int,
    private val listener: Listener2,
) : BaseFullScreenPopupView(context) {

    companion object {

        /**
         * Used both as the controller's page size and as the size field in each request, so the
         * two always agree.
         */
        private const val PAGE_SIZE = 18

        fun show(
            context: Context,
            gender: GenderEnum,
            dialogType: Int,
            listener: Listener2,
        ) {
            // Tapping outside does not dismiss it, so the user has to leave through the confirm or
            // close button.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .asCustom(HairChangeManualDialog(context, gender, dialogType, listener))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_manual
    }

    private lateinit var binding: DialogHairChangeManualBinding

    private lateinit var pageController: HairChangeManualPageController<MaterialBean>

    /**
     * Holds the latest previous-page or next-page load so that a new page request can cancel one
     * that is still running.
     */
    private var loadJob: Job? = null

    /**
     * Stays null until a non-empty first page arrives; confirm only calls onSelect when this is
     * set.
     */
    private var selectedMaterial: MaterialBean? = null

    override fun onCreate() {
        trackEvent(StringDecoder.decode(""))
        binding = DialogHairChangeManualBinding.bind(popupImplView)
        initList()
        binding.btnConfirm.setOnClickListener {
            // dismissWith runs the block after the popup has closed, so listeners act on a
            // dismissed dialog.
            dismissWith {
                val material = selectedMaterial
                if (material != null) {
                    listener.onSelect(material)
                    trackEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        material.name.orEmpty()
                    )
                }
            }
        }
        binding.viewPrevPage.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            loadPrevPage()
        }
        binding.viewNextPage.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            loadNextPage()
        }
        binding.btnClose.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            dismissWith {
                listener.onClose()
            }
        }
    }

    private fun loadNextPage() {
        // Does nothing when the controller reports no further page, so a tap on the edge page
        // starts no request.
        if (!pageController.hasNext()) return
        loadJob?.takeIf { it.isActive }?.cancel()
        loadJob = lifecycleScope.launch {
            val list = pageController.loadNext()
            showList(list)
            updateButtons()
        }
    }

    private fun loadPrevPage() {
        if (!pageController.hasPrev()) return
        loadJob?.takeIf { it.isActive }?.cancel()
        loadJob = lifecycleScope.launch {
            val list = pageController.loadPrev()
            showList(list)
            updateButtons()
        }
    }

    /**
     * Replaces the whole grid content; selectedMaterial is not reset, so the highlight shows again
     * only if that item is on the new page.
     */
    private fun showList(list: List<MaterialBean>) {
        binding.recyclerView.bindingAdapter.models = list
    }

    private fun initList() {
        // The controller passes a page number to fetchList, which turns it into a network request.
        pageController =
            HairChangeManualPageController(pageSize = PAGE_SIZE, loadDataList = { page ->
                fetchList(page)
            })
        with(binding.recyclerView) {
            // Two columns with a 9dp gap on both axes of the grid.
            grid(2).divider {
                setDivider(DensityUtils.dp2px(9, this@HairChangeManualDialog.context))
                orientation = DividerOrientation.GRID
            }
            setup {
                addType<MaterialBean>(R.layout.item_dialog_hair_change_manual_list_haircut)
                // Moves the selection to the tapped item, and the full redraw clears the old
                // highlight and draws the new one.
                onClick(R.id.iv_cover) {
                    val model = getModel<MaterialBean>()
                    selectedMaterial = model
                    trackEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        model.name.orEmpty()
                    )
                    this@setup.notifyDataSetChanged()
                }
                onBind {
                    val itemBinding = ItemDialogHairChangeManualListHaircutBinding.bind(itemView)
                    val model = getModel<MaterialBean>()
                    ImageLoader.load(
                        itemBinding.ivCover,
                        model.thumbUrl.orEmpty(),
                        DensityUtils.dp2px(12, context)
                    )
                    // Only the model's id goes through orEmpty, so an item with a null id becomes
                    // empty text and never matches a selection whose id is null.
                    itemBinding.ivCover.foreground =
                        if (model.materialId.orEmpty() == selectedMaterial?.materialId) {
                            SelectedDrawable(context)
                        } else {
                            null
                        }
                }
            }
        }
        // First load: an empty result returns early, so nothing is selected and the page buttons
        // stay as the layout left them. Otherwise the first item is preselected, so confirm works
        // without a tap.
        lifecycleScope.launch {
            val list = pageController.refresh()
            if (list.isEmpty()) return@launch
            selectedMaterial = list.first()
            binding.recyclerView.models = list
            updateButtons()
        }
    }

    /**
     * Turns the callback-style launch into a suspend result. Any exception is printed and resumed
     * as an empty list, so callers cannot tell a failed request from an empty page.
     */
    private suspend fun fetchList(page: Int): List<MaterialBean> = suspendCoroutine { cont ->
        lifecycleScope.launch {
            try {
                val result = Post<List<MaterialBean>>(StringDecoder.decode("")) {
                    converter = ResponseConverter()
                    // Sends the page number, PAGE_SIZE, a value that depends on whether gender is
                    // GIRL, and one fixed field.
                    body = RequestParam(
                        StringDecoder.decode("") to page,
                        StringDecoder.decode("") to PAGE_SIZE,
                        StringDecoder.decode("") to StringDecoder.decode(if (gender == GenderEnum.GIRL) "" else ""),
                        StringDecoder.decode("") to StringDecoder.decode(""),
                    )
                }.await()
                cont.resume(result)
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resume(emptyList())
            }
        }
    }

    /**
     * Each arrow is visible only while the controller reports a page in that direction.
     */
    private fun updateButtons() {
        binding.viewNextPage.isVisible = pageController.hasNext()
        binding.viewPrevPage.isVisible = pageController.hasPrev()
    }

    /**
     * Every event carries the signed-in user's gender, the dialog's gender code and dialogType as
     * text. target and name are empty unless the caller passes them.
     */
    private fun trackEvent(type: String, target: String = "", name: String = "") {
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                eventPage = StringDecoder.decode(""),
                eventModule = StringDecoder.decode(""),
                eventTarget = target,
                eventType = type,
                genderType = UserManager.getGender().code,
                materialName = name,
                aiHairGenderType = gender.code.toString(),
                aiHairType = dialogType.toString(),
            )
        )
    }

    /**
     * onClose fires after the close button dismisses the popup. onSelect fires after confirm, and
     * only when a material is selected.
     */
    interface Listener2 {

        fun onClose()

        fun onSelect(material: MaterialBean)
    }
}
