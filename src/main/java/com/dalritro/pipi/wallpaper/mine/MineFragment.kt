/*
 * Drives a profile screen that wires clickable rows to activity launches, a VIP dialog and an edit
 * toggle for a MinePictureListView, and keeps the VIP texts and a message badge in step with
 * outside state. EventBus delivers DevicesLoginMessage and PictureChangeEvent on the main thread,
 * which re-run refreshVipState and refresh the picture list. The edit TextView's isSelected flag
 * holds the edit-mode state: toggleEditMode flips it and pushes it to the list. Click handlers
 * report an event through reportEventWithDefaults before acting. Views are looked up with
 * requireView on each call, so these methods work only while the view exists.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.noober.background.view.BLView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppReportUtils
import unnamed.DialogCallback
import unnamed.EventTracker3
import unnamed.PictureChangeEvent
import unnamed.AppConfig
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipCacheHelper

class MineFragment : BaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so no event reaches the handlers after
        // the view is destroyed, when their requireView calls would throw.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        // Main-thread delivery lets this update the views directly.
        refreshVipState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(event: PictureChangeEvent) {
        // The list refreshes on every event, but edit mode is left only when the event reports a
        // change and the list still has pending changes.
        requireView().findViewById<MinePictureListView>(R.id.minePicList).refresh()
        if (event.isChanged() && requireView().findViewById<MinePictureListView>(R.id.minePicList).hasPendingChanges()) {
            // Leave edit mode once the pending changes have been applied
            toggleEditMode()
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_mine

    override fun initData() {
        super.initData()
        requireView().findViewById<MinePictureListView>(R.id.minePicList).setConfig(
            MinePictureListView.MinePictureListConfig(
                MinePictureListView.SceneMode.MINE, FunctionScene.UNKNOWN,
            )
        )
        // The decoded template is filled with the app's name, formatted under Locale.CHINA.
        requireView().findViewById<TextView>(R.id.tv_vip_card_title).text = String.format(
            Locale.CHINA,
            StringDecoder.decode(""),
            AppUtils.getAppName()
        )
        // Sets the VIP texts once from the current state; later updates come through
        // onVipStateChange.
        refreshVipState()
        initMessageEntry()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ConstraintLayout>(R.id.clMineWork)
            .setOnClickListener { openWork(it) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineStyle)
            .setOnClickListener { openStyle(it) }
        requireView().findViewById<ConstraintLayout>(R.id.clAbout)
            .setOnClickListener { openAbout(it) }
        requireView().findViewById<ConstraintLayout>(R.id.clSetting)
            .setOnClickListener { openSettings(it) }
        requireView().findViewById<TextView>(R.id.tvMineEdit)
            .setOnClickListener { onEditClick(it) }
        requireView().findViewById<ConstraintLayout>(R.id.clGrantVip)
            .setOnClickListener { showVipDialog(it) }
    }

    /**
     * Reports a view event each time the fragment is shown again; hiding it reports nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            reportEventWithDefaults(
                page = "",
                value = StringDecoder.decode(""),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering only after the view exists means events are handled only while requireView
        // can succeed, until onDestroyView unregisters.
        EventBus.getDefault().register(this)
    }

    /**
     * Switches the picture list between normal and edit mode.
     */
    private fun toggleEditMode() {
        // Flipping isSelected is the toggle itself; the label and the list's edit mode are both
        // read from the new value, so this step must come first.
        requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected =
            requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected.not()
        requireView().findViewById<TextView>(R.id.tvMineEdit).text =
            StringDecoder.decode(if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) "" else "")
        requireView().findViewById<MinePictureListView>(R.id.minePicList)
            .setEditMode(requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected)
    }

    private fun onEditClick(v: View) {
        // The flag is still unselected here only when entering edit mode, so only entering is
        // reported; leaving is not.
        if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected.not()) {
            reportEventWithDefaults(
                page = StringDecoder.decode(""),
            )
        }
        toggleEditMode()
    }

    private fun refreshVipState() {
        // A VIP sees the stored user's vipDate, with a decoded fallback when no user info or date
        // is loaded.
        if (UserManager.isVip()) {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text =
                StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text =
                UserManager.loadUserInfo()?.vipDate
                    ?: StringDecoder.decode("")
        } else {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text =
                StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text =
                StringDecoder.decode("")
        }
    }

    private fun showVipDialog(v: View) {
        // The callback object overrides nothing, so the dialog keeps the interface's default
        // behaviour.
        VipCacheHelper.showVipDialog(
            requireActivity(),
            VipViewCommon.VipViewConfig(
                VipViewCommon.GrantScene.MINE_ENTRY,
            ),
            object : DialogCallback {
            })
    }

    private fun openSettings(v: View) {
        reportEventWithDefaults(
            page = StringDecoder.decode(""),
        )
        // The event is reported even when the fragment is detached; only the step after this check
        // needs a context.
        context ?: return
        // Unlike the other row handlers, this one sends basic app info through AppReportUtils
        // instead of starting an activity.
        AppReportUtils.reportBasicInfo(requireContext())
    }

    private fun initMessageEntry() {
        // The badge observer is set up only when a reward service is present; without one the dot
        // keeps its layout visibility.
        AppConfig.getRewardService()?.observeMessageBadge {
            updateMessageBadge(it)
        }
        requireView().findViewById<ImageView>(R.id.ivMessage).setOnThrottleClickListener {
            // The service is looked up again at click time, so a service that appears after setup
            // is still used; with none the click does nothing.
            val rewardService = AppConfig.getRewardService()
            rewardService?.openMessageCenter(requireContext())
        }
    }

    private fun updateMessageBadge(hasMessage: Boolean?) {
        // A null flag counts as false and hides the dot with GONE, so it takes no layout space.
        requireView().findViewById<BLView>(R.id.viewHasMessage).visibility =
            if (hasMessage == true) View.VISIBLE else View.GONE
    }

    private fun openAbout(v: View) {
        reportEventWithDefaults(
            page = StringDecoder.decode(""),
        )
        context ?: return
        AboutAct.start(requireContext())
    }

    private fun openWork(v: View) {
        reportEventWithDefaults(
            page = StringDecoder.decode(""),
        )
        context ?: return
        MineWorkAct.start(requireContext())
    }

    private fun openStyle(v: View) {
        reportEventWithDefaults(
            page = StringDecoder.decode(""),
        )
        context ?: return
        MineStyleAct.start(requireContext())
    }

    /**
     * The action and value parameters fall back to decoded defaults, so callers pass only page, or
     * page and value as onHiddenChanged does.
     */
    private fun reportEventWithDefaults(
        page: String,
        action: String = StringDecoder.decode(""),
        value: String = StringDecoder.decode(""),
    ) {
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""), action, page,
                value
            )
        )
    }
}
