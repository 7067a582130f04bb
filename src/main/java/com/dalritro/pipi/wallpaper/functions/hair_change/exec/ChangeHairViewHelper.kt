/*
 * Drives the hair-change screen's on-screen state through one view binding: a looping scale pulse
 * on the hair container, a selectable material list, a three-level card and an idle state.
 * setupViewByTestGroup should run first, because it either wires the list adapter or, when
 * UserManager.isVip() is false, removes the list and cancel button and returns. After that,
 * showHairList and showIdleState switch between the two states through the shared hairApplied
 * flag. Both return at once for non-VIP users. The selected material lives in testGroupHolder and
 * is read by the list's bind and click code.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityHairChangeExecHaircutListBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.UserManager
import unnamed.SelectedForeground
import unnamed.StringDecoder

/**
 * Holds no selection of its own; selection reads and writes all go through testGroupHolder, so the
 * list rows and the holder stay in step.
 */
class ChangeHairViewHelper(
    val activity: FragmentActivity,
    val binding: ActivityHairChangeExecBinding,
    val testGroupHolder: HairChangeExecTestGroupHolder
) {

    /** 当前层级，由 applyLevel() 更新 */
    var level: Int = 1

    /**
     * True from a completed showHairList until the next showIdleState, and it guards showHairList
     * against running twice in a row.
     */
    var hairApplied: Boolean = false

    /** 恢复到 idle 状态时回调 */
    var doneCallback: (() -> Unit)? = null

    fun isHairListShowing(): Boolean = hairApplied

    private var pulseAnimator: ValueAnimator? = null

    /** 让头发容器持续脉冲动画 */
    fun startPulseAnimation() {
        // Cancelling the previous animator first leaves only one animator writing the container's
        // scale when this method is called again.
        pulseAnimator?.cancel()
        // The values 100, 105, 100 are divided by 100 in the listener, so the container scales
        // from 1.0 up to 1.05 and back to 1.0 over each 1500 ms cycle, repeating without end.
        pulseAnimator = ValueAnimator.ofFloat(100f, 105f, 100f)?.apply {
            addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                binding.hairContainer.scaleX = value / 100f
                binding.hairContainer.scaleY = value / 100f
            }
            duration = 1500L
            repeatCount = ValueAnimator.INFINITE
            // Ties the animator to the activity so an infinite animation is cancelled on
            // ON_DESTROY; each call adds one more observer.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) cancel() })
            start()
        }
    }

    /** 显示发型列表，隐藏空状态 */
    fun showHairList() {
        if (!isPremiumUser()) return
        if (hairApplied) return
        hairApplied = true
        binding.cancelButton.setVisibility(View.VISIBLE)
        binding.startButton.setVisibility(View.GONE)
        binding.idleTip.setVisibility(View.GONE)
        binding.hairList.setVisibility(View.VISIBLE)
        binding.listFooter.setVisibility(View.VISIBLE)
        binding.listHeader.setVisibility(View.VISIBLE)
        binding.titleText.setText(StringDecoder.decode(""))

        // Selection is settled before the models are assigned on the last line, so the first bind
        // pass already sees which item is selected.
        val materials = testGroupHolder.materialsOf(testGroupHolder.getCurrentGroup())
        val currentSt = testGroupHolder.selected
        // With no selection, the first material is chosen as a non-user pick; an existing
        // selection is re-applied as is; an empty list with no selection leaves nothing selected.
        if (currentSt == null && materials.isNotEmpty()) {
            testGroupHolder.select(materials.first(), isUser = false)
        } else if (currentSt != null) {
            testGroupHolder.select(currentSt, isUser = false)
        }
        binding.hairList.models = materials
    }

    /** 初始化 RecyclerView 配置 */
    fun setupViewByTestGroup() {
        // Non-VIP users lose these views entirely rather than just hiding them, which is why
        // showHairList and showIdleState must bail out for them.
        if (!isPremiumUser()) {
            binding.rootLayout.removeView(binding.hairList)
            binding.rootLayout.removeView(binding.cancelButton)
            return
        }
        // The level indicators are hidden for VIP users, and applyLevel only updates their
        // backgrounds for non-VIP users.
        binding.level1Indicator.setVisibility(View.GONE)
        binding.level2Indicator.setVisibility(View.GONE)
        binding.level3Indicator.setVisibility(View.GONE)

        binding.cancelButton.setOnClickListener { showIdleState() }

        binding.hairList.linear().divider {
            setDivider(DensityUtils.dp2px(8, binding.levelCard.context))
        }.setup {
            addType<MaterialBean>(R.layout.item_activity_hair_change_exec_haircut_list)
            R.id.iv_haircut.onClick {
                val item = getModel<MaterialBean>()
                // The old position is read before select() changes the selection, so the
                // previously marked row can be redrawn without its mark; it is -1 when nothing was
                // selected or that item is not in the list.
                val oldIndex = models?.indexOf(testGroupHolder.selected) ?: -1
                testGroupHolder.select(material = item, isUser = true)
                if (oldIndex != -1) notifyItemChanged(oldIndex)
                notifyItemChanged(modelPosition)
            }
            onBind {
                val item = getModel<MaterialBean>()
                val vb = ItemActivityHairChangeExecHaircutListBinding.bind(itemView)
                // Matches by materialId rather than by object identity, so a re-created bean for
                // the same material still shows as selected.
                val isSelected = testGroupHolder.selected?.materialId == item.materialId
                // A null thumbUrl is passed as an empty string; the third argument is 12 dp
                // converted to pixels for this context.
                ImageLoader.load(vb.haircutImage, item.thumbUrl ?: "", DensityUtils.dp2px(12, context))
                vb.selectedMark.setVisibility(if (isSelected) View.VISIBLE else View.GONE)
                vb.haircutImage.setForeground(if (isSelected) SelectedForeground(context, testGroupHolder.getCurrentGroup()) else null)
            }
        }
    }


    /**
     * Example: applyLevel(2) sets the level-2 card art, marks tony2 as selected, scales tony2 up
     * and snaps tony1 and tony3 back to 1. A value outside 1 to 3 only hides the badge and note,
     * but is still stored in level.
     */
    fun applyLevel(newLevel: Int) {
        binding.levelBadge.setVisibility(View.GONE)
        binding.levelNote.setVisibility(View.GONE)
        when (newLevel) {
            1 -> {
                binding.levelText.setText(StringDecoder.decode(""))
                binding.levelCard.setBackgroundResource(R.mipmap.bg_change_hair_level_1)
                binding.levelIcon.setImageResource(R.mipmap.bt_change_hair_level_1)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_1)
                if (!isPremiumUser()) {
                    binding.level1Indicator.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.level2Indicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.level3Indicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.tony1.setImageResource(R.mipmap.tony1_sel)
                binding.tony2.setImageResource(R.mipmap.tony2_un_sel)
                binding.tony3.setImageResource(R.mipmap.tony3_un_sel)
                pulseViews(binding.tony1, binding.tony2, binding.tony3)
            }

            2 -> {
                binding.levelText.setText(StringDecoder.decode(""))
                binding.levelCard.setBackgroundResource(R.mipmap.bg_change_hair_level_2)
                binding.levelIcon.setImageResource(R.mipmap.bt_change_hair_level_2)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_2)
                if (!isPremiumUser()) {
                    binding.level2Indicator.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.level1Indicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.level3Indicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.tony1.setImageResource(R.mipmap.tony1_un_sel)
                binding.tony2.setImageResource(R.mipmap.tony2_sel)
                binding.tony3.setImageResource(R.mipmap.tony3_un_sel)
                pulseViews(binding.tony2, binding.tony1, binding.tony3)
            }

            3 -> {
                binding.levelText.setText(StringDecoder.decode(""))
                binding.levelCard.setBackgroundResource(R.mipmap.bg_change_hair_level_3)
                binding.levelIcon.setImageResource(R.mipmap.bt_change_hair_level_3)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_3)
                if (!isPremiumUser()) {
                    binding.level3Indicator.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.level1Indicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.level2Indicator.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.tony1.setImageResource(R.mipmap.tony1_un_sel)
                binding.tony2.setImageResource(R.mipmap.tony2_un_sel)
                binding.tony3.setImageResource(R.mipmap.tony3_sel)
                pulseViews(binding.tony3, binding.tony1, binding.tony2)
            }
        }
        level = newLevel
    }

    /** 恢复到 idle 状态 */
    fun showIdleState() {
        // Undoes each visibility change made by showHairList and clears hairApplied so the list
        // can be shown again. The selection in testGroupHolder is kept, so the next showHairList
        // re-applies it.
        if (!isPremiumUser()) return
        hairApplied = false
        binding.hairList.setVisibility(View.GONE)
        binding.idleTip.setVisibility(View.VISIBLE)
        binding.startButton.setVisibility(View.VISIBLE)
        binding.titleText.setText(StringDecoder.decode(""))
        binding.listFooter.setVisibility(View.GONE)
        binding.listHeader.setVisibility(View.GONE)
        binding.cancelButton.setVisibility(View.GONE)
        // Runs after the views are reset, so the callback observes the idle layout.
        doneCallback?.invoke()
    }

    private fun isPremiumUser() = UserManager.isVip()

    private fun pulseViews(pulsed: View, resetA: View, resetB: View) {
        // The chosen view animates to 1.2 scale over 150 ms, while the other two are set straight
        // back to 1 with no animation.
        pulsed.animate().scaleXBy(1f).scaleYBy(1f).scaleX(1.2f).scaleY(1.2f)
            .setDuration(150L)
            .start()
        resetA.scaleX = 1f; resetA.scaleY = 1f
        resetB.scaleX = 1f; resetB.scaleY = 1f
    }
}
