/*
 * Shows a full-screen popup with the result of a face-shape detection on a picked photo: a preview
 * image, a formatted face-shape line, a highlighted title and a list of recommended haircuts
 * fetched over HTTP. The constructor's gender, media and page tag are the shared state that every
 * step reads. The confirm button runs a VIP check and, once it passes, opens the hair-change
 * execution screen with that same media, gender and tag. The retry button reports an event and
 * closes the popup. Several steps also report tracking events.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.lifecycleScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeDetectResultBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.launch
import unnamed.DialogCallback
import unnamed.EventTracker3
import unnamed.FaceShapeFormatter
import unnamed.ImageLoader
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipCacheHelper
import unnamed.parseColorOrDefault

class HairChangeDetectResultDialog(
    context: Context,
    private val gender: GenderEnum,
    private val detectedMedia: LocalMedia,
    private val pageTag: PageTag?,
) : BaseFullScreenPopupView(context) {

    /**
     * Assigned in onCreate, so the title, recommendation and button code that reads it must run
     * after onCreate.
     */
    private lateinit var binding: DialogHairChangeDetectResultBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_detect_result

    /**
     * The binding must be bound before the preview, listeners, title and recommendation load use
     * it, so it comes first after the opening tracking call.
     */
    override fun onCreate() {
        trackEvent(StringDecoder.decode(""))

        binding = DialogHairChangeDetectResultBinding.bind(popupImplView)
        // The preview comes from the media's cached file name, not its original path.
        ImageLoader.load(binding.ivPreview, detectedMedia.cacheFileName, 0)
        binding.btnRetry.setOnClickListener {
            onRetryClick()
        }
        binding.tvFaceShape.text = String.format(
            StringDecoder.decode(""),
            FaceShapeFormatter.format(detectedMedia.faceShape)
        )

        // The confirm button leads to the VIP check in checkVipAndStart, even though the handler
        // it calls is named onCancelClick.
        binding.btnConfirm.setOnClickListener {
            onCancelClick()
        }

        highlightTitle()
        loadRecommendedHaircuts()
    }

    private fun onCancelClick() {
        checkVipAndStart()
    }

    private fun onRetryClick() {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        // Retry only reports and closes the popup; any new detection happens outside this class.
        dismiss()
    }

    /** 加载发型推荐 */
    private fun loadRecommendedHaircuts() {
        // The coroutine is bound to this popup's lifecycle scope. Any failure, whether network or
        // parsing, is printed and leaves tvRecommend with its layout text.
        lifecycleScope.launch {
            try {
                val gender = gender.code
                val faceShape = detectedMedia.faceShape
                // The gender code and the detected face shape are each appended after their own
                // decoded prefix to build the request URL.
                val url = StringDecoder.decode("") +
                        (StringDecoder.decode("") + gender) +
                        (StringDecoder.decode("") + faceShape)
                val recommendations = Get<List<String>>(url).await()
                // The strings in the returned list are joined into one line with a decoded
                // separator.
                binding.tvRecommend.text = recommendations.joinToString(StringDecoder.decode(""))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /** 去试戴 */
    private fun checkVipAndStart() {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        if (UserManager.isVip()) {
            startExecActivity()
        } else {
            // Requires the popup's context to be an Activity for the cast to succeed.
            VipCacheHelper.showVipDialog(
                context as Activity,
                VipViewCommon.VipViewConfig(functionScene = FunctionScene.HAIR_CHANGE),
                object : DialogCallback {
                    // The execution screen opens only from this success callback, so the VIP flow
                    // must succeed first.
                    override fun onSuccess() {
                        startExecActivity()
                    }
                })
        }
    }

    private fun startExecActivity() {
        // A null page tag is replaced with a new PageTag, so the execution screen never receives
        // null.
        HairChangeExecVBAct.start(context, detectedMedia, gender, pageTag ?: PageTag(""))
    }

    /** 高亮标题 */
    private fun highlightTitle() {
        // 标题文本
        val highlightText = StringDecoder.decode("")
        // 创建SpannableString对象并设置前景色和粗体
        val spannable = SpannableString(highlightText)
        val startIndex = highlightText.indexOf(
            StringDecoder.decode("")
        )
        // The +1 makes the span end just after the first character of the end marker. For example,
        // if that marker sits at index 7, endIndex is 8.
        val endIndex = highlightText.indexOf(
            StringDecoder.decode("")
        ) + 1
        // The colour span and the bold span share the same range, so that text is both coloured
        // and bold.
        spannable.setSpan(
            ForegroundColorSpan(StringDecoder.decode("").parseColorOrDefault()),
            startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTitle.text = spannable
    }

    /**
     * The gender field comes from the signed-in user's profile, while from_subtype carries the
     * gender passed to this dialog. The two can differ.
     */
    private fun trackEvent(subType: String, eventType: String = "") {
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventType,
                subType,
                gender = UserManager.getGender().code,
                scene = pageTag?.info ?: "",
                from_subtype = gender.code.toString(),
            )
        )
    }

    companion object Launcher {
        fun show(context: Context, gender: GenderEnum, detectedMedia: LocalMedia, pageTag: PageTag?) {
            // Tapping outside does not close the popup, so the user has to leave through the
            // buttons.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(HairChangeDetectResultDialog(context, gender, detectedMedia, pageTag))
                .show()
        }
    }
}
