/*
 * Lets the user type a short name, draws it onto an avatar view styled from a material passed in
 * the launching intent, and saves a snapshot of that view to media storage. start puts the
 * material into the intent; initView reads it into the view model, styles the avatar view in a
 * coroutine and wires the listeners. Saving runs onSaveClick, then requestSave, then
 * awaitPermission, then saveAvatar, then captureView and saveBitmap, with each step able to stop
 * the chain. Edits to the name field pass through NameFilter and a length cap, and are copied onto
 * the avatar view on every change.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils

import androidx.lifecycle.lifecycleScope

import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import unnamed.DensityUtils
import unnamed.EventTracker3
import unnamed.InputUtils
import unnamed.MediaSaver3
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipCacheHelper
import unnamed.isNotEmpty
import unnamed.parseColorOrDefault

class LastNameAvatarEditActivity : BaseNatureActivity<ActivityLastNameAvatarEditBinding, LastNameAvatarEditVM>() {

    /**
     * Reports only after the default back handling has run; the on-screen back button also comes
     * through here via onBackClick, so both paths report the same event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    companion object Launcher {
        private val materialExtraKey = StringDecoder.decode("")

        /**
         * The material travels as an intent extra and is read back in initView with
         * getParcelableExtra.
         */
        fun start(context: Context, material: LastNameAvatarMaterial) {
            context.startActivity(Intent(context, LastNameAvatarEditActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), material)
            })
        }

        /**
         * Shared by the LengthFilter on the name field and the length check in afterTextChanged.
         */
        private const val maxNameLength = 5
    }

    /**
     * Runs on the main thread under lifecycleScope, so the view is drawn there, and the work is
     * cancelled with the activity. It then suspends until saveBitmap resumes it from its IO work
     * and picks the toast from the Boolean result.
     */
    private fun saveAvatar() {
        lifecycleScope.launch {
            val avatarView = binding.avatarView
            val bitmap =
                captureView(avatarView)

            val result = saveBitmap(
                this@LastNameAvatarEditActivity,
                bitmap
            )

            if (result) {
                Toast.makeText(this@LastNameAvatarEditActivity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Marks the window secure, so its content is kept out of screenshots and non-secure
        // displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // A missing extra passes null here; later reads go through currentMaterial()?. and fall
        // back to defaults or return early.
        viewModel.setMaterial(intent.getParcelableExtra<LastNameAvatarMaterial>(materialExtraKey))
        binding.nameTextView.text = viewModel.currentMaterial()?.name ?: StringDecoder.decode("")
        trackEvent(s2 = StringDecoder.decode(""))
        viewModel.attach(this)

        binding.backButton.setOnClickListener { onBackClick(this) }
        binding.saveButton.setOnThrottleClickListener { onSaveClick(this) }

        // Returns before any styling if there is no material. The custom font is applied only when
        // resourceUrl is non-empty and loadFont returns a file; otherwise the view keeps its
        // default font.
        lifecycleScope.launch {
            binding.avatarView.apply {
                val material = viewModel.currentMaterial() ?: return@launch
                loadImage(material.baseImgUrl)
                setBounds(
                    material.info.x,
                    material.info.y,
                    material.info.w,
                    material.info.h
                )
                // The stroke width is stored in dp and converted to pixels for this view's display
                // density.
                setBorder(
                    DensityUtils.dp2pxFloat(
                        material.info.strokeWidth,
                        this.context
                    ),
                    material.info.strokeColor.parseColorOrDefault()
                )
                setFontColor(material.info.fontColor.parseColorOrDefault())
                // Only the shadow colour comes from the material; the radius of 5 and the offset
                // of 2,2 are fixed.
                setShadow(
                    radius = 5f,
                    dx = 2f,
                    dy = 2f,
                    color = material.info.shadowColor.parseColorOrDefault()
                )
                if (!material.resourceUrl.isNotEmpty()) return@launch
                viewModel.loadFont()?.let {
                    setCustomFont(it.absolutePath)
                }
            }
        }

        // Tapping the avatar clears the name field through InputUtils.
        binding.avatarView.setOnClickListener { onResetClick(this) }


        // The filters run in order: NameFilter first drops any inserted chunk that fails its
        // pattern, then LengthFilter trims the insertion so the field holds at most 5 characters.
        binding.nameEditText.filters = arrayOf(
            NameFilter(),
            InputFilter.LengthFilter(maxNameLength)
        )
        binding.nameEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onNameFocusChanged(this, hasFocus)
        }
        binding.nameEditText.setOnClickListener { onEditTextClick(this) }
        binding.nameEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires after every edit, including programmatic ones. The setText call in the
            // over-length branch therefore re-enters this watcher.
            override fun afterTextChanged(s: android.text.Editable?) {
                if (s == null) return
                val text = s.toString()
                if (text.length > maxNameLength) {
                    text.substring(0, maxNameLength)
                    binding.nameEditText.setText(text)
                    binding.nameEditText.setSelection(maxNameLength)
                }
                // Keeps the avatar text identical to the field, so a cleared field also clears the
                // drawn name.
                binding.avatarView.setText(text)
            }
        })
    }

    /**
     * s1 is sent as the trigger action and defaults to empty. s2 is the element status. The
     * material name is added, or an empty string if there is no material.
     */
    private fun trackEvent(s1: String = "", s2: String) {
        EventTracker3.report(
            StringDecoder.decode(""), EventTracker3.buildEvent(
                element_type_cn = StringDecoder.decode(""),
                element_cn = StringDecoder.decode(""),
                element_status = s2,
                trigger_action = s1,
                name = viewModel.currentMaterial()?.name ?: ""
            )
        )
    }

    private fun onResetClick(activity: LastNameAvatarEditActivity) {
        InputUtils.clearText(activity.binding.nameEditText)
    }

    private fun onBackClick(activity: LastNameAvatarEditActivity) {
        activity.onBackPressed()
    }

    private fun onNameFocusChanged(activity: LastNameAvatarEditActivity, hasFocus: Boolean) {
        if (hasFocus) {
            activity.trackEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
    }

    private fun onEditTextClick(activity: LastNameAvatarEditActivity) {
        activity.trackEvent(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    private fun onSaveClick(activity: LastNameAvatarEditActivity) {
        activity.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        requestSave(activity)
    }

    /**
     * The checks run in a fixed order, and each returns early. Empty text shows a toast. A non-VIP
     * user gets the unlock dialog and nothing is saved. Only after both pass is storage permission
     * requested.
     */
    private fun requestSave(activity: LastNameAvatarEditActivity) {
        val text = activity.binding.nameEditText.text
        if (text.isEmpty()) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        if (!UserManager.isVip()) {
            VipCacheHelper.showVipDialog(
                activity,
                VipViewCommon.VipViewConfig(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.LAST_NAME_AVATAR)
            )
            return
        }

        // This coroutine stays suspended at awaitPermission until the permission helper calls
        // back.
        activity.lifecycleScope.launch {
            if (!awaitPermission(activity)) {
                Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                return@launch
            }
            activity.saveAvatar()
        }
    }

    /**
     * Turns the permission callback into a suspend result. Exactly one of onGranted or onDenied
     * must fire, once: a second resume throws IllegalStateException, and no callback leaves the
     * coroutine suspended until lifecycleScope is cancelled.
     */
    private suspend fun awaitPermission(activity: LastNameAvatarEditActivity): Boolean {
        return suspendCoroutine { continuation ->
            PermissionHelper.requestStoragePermission(activity, PermissionHelper.Params(FunctionScene.LAST_NAME_AVATAR, PageTag(StringDecoder.decode(""))), object :
                PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    continuation.resume(true)
                }

                override fun onDenied() {
                    continuation.resume(false)
                }
            })
        }
    }

    /**
     * Uses the view's current laid-out size. Before layout, width or height is 0 and createBitmap
     * throws IllegalArgumentException. The canvas is cleared to transparent first, so pixels the
     * view does not paint stay transparent.
     */
    private fun captureView(view: View): Bitmap {
        val width = view.width
        val height = view.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        view.draw(canvas)
        return bitmap
    }

    /**
     * Wraps the save in a new IO coroutine and resumes the caller with true on success. Any
     * Exception from MediaSaver3 is printed and reported as false rather than propagated.
     */
    private suspend fun saveBitmap(activity: LastNameAvatarEditActivity, bitmap: Bitmap): Boolean = suspendCoroutine { continuation ->
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                MediaSaver3.saveBitmap(activity, bitmap)
                continuation.resume(true)
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(false)
            }
        }
    }

    /**
     * The base class is told not to gate this screen; the VIP check happens only when saving, in
     * requestSave.
     */
    override fun isPremiumRequired(): Boolean {
        return false
    }

    /**
     * Returning "" drops the whole inserted chunk when it does not fully match the pattern,
     * because matches() needs the entire chunk to match. Returning null keeps the input unchanged.
     * The Regex is rebuilt on every call.
     */
    class NameFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: android.text.Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val regex = Regex(StringDecoder.decode(""))
            if (source != null && !source.matches(regex)) {
                return ""
            }
            return null
        }
    }
}
