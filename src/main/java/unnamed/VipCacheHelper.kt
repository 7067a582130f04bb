/*
 * Keeps VIP state for the app: a date record saved in shared preferences, two in-memory flags, and
 * one cache file under the app's external files directory. saveTodayRecord stores today's
 * formatted date, and isRecordExpired compares the stored date with today. When a different
 * non-empty date is stored, that check also clears checkPassed. downloadFile and findCacheFile
 * both build the file path through getCachePath, so they always point at the same file.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.DownloadTask
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VipCacheHelper {

    /** VIP记录字段名称 */
    private val vipRecordKey = StringDecoder.decode("")

    @JvmField
    val cacheFileName = StringDecoder.decode("")

    /** 检查是否通过 */
    private var checkPassed = true

    /** 对话框是否已显示 */
    private var dialogShown = false

    /**
     * 已是会员时显示会员状态弹窗，否则显示开通会员弹窗
     */
    fun showVipDialog(
        activity: Activity,
        config: VipViewCommon.VipViewConfig = VipViewCommon.VipViewConfig(),
        callback: DialogCallback = object : DialogCallback {}
    ) {
        // Only membership decides which dialog opens, and the callback reaches only the grant
        // dialog.
        if (UserManager.isVip()) {
            VipStateDialog.show(
                activity,
                config
            )
        } else {
            GrantVipDialog.show(
                activity,
                config,
                callback
            )
        }
    }

    /**
     * 获取今天的字符串
     * @return 返回当前日期的字符串表示
     */
    private fun getTodayString(): String {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the fixed locale keeps the text independent of the device locale.
        val format = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
        return format.format(Date())
    }

    /**
     * 标记弹出框已显示
     */
    fun markDialogShown() {
        // The flag lives only in memory, so it resets to false when the process restarts.
        dialogShown = true
    }

    /**
     * 保存今天的记录
     */
    fun saveTodayRecord() {
        val today = getTodayString()
        // This overwrites the previous date under the same key that isRecordedToday reads.
        SPUtils.getInstance().put(
            vipRecordKey, today
        )
    }

    /**
     * 查找缓存文件
     * @param context 上下文对象
     * @return 返回缓存文件，若不存在则返回null
     */
    fun findCacheFile(context: Context): File? {
        val file = File(getCachePath(context))
        // Only existence is checked, so a partly written download would still be returned.
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    /**
     * 获取检查是否通过
     *
     * @return 通过则返回true，否则返回false
     */
    fun getCheckPassed() = checkPassed

    /**
     * 获取对话框显示状态
     *
     * @return 返回一个布尔值，表示对话框是否已显示
     */
    fun getDialogShown() = dialogShown

    /**
     * 重置对话框显示状态
     */
    fun resetDialogShown() {
        dialogShown = false
    }

    /**
     * 下载文件到缓存路径，成功或失败后都会回调 onFinished
     */
    fun downloadFile(
        context: Context,
        url: String,
        onFinished: () -> Unit
    ) {
        val cachePath = getCachePath(context = context)
        val file = File(cachePath)
        // The old file is removed first, so the download writes a fresh file at the shared path.
        if (file.exists()) {
            // 删除旧的缓存文件
            file.delete()
        }

        // Start, progress and retry events are ignored; onFinished runs after both error and
        // completion, so callers should use findCacheFile to learn whether a file arrived.
        Downloader.getInstance()
            .create(url)
            .setPath(cachePath)
            .setListener(object : DownloadListener() {
                override fun onStart(task: DownloadTask?) {

                }

                override fun onChanged(task: DownloadTask?, current: Int, total: Int) {

                }

                override fun onProgress(task: DownloadTask?, current: Int, total: Int) {

                }

                override fun onRetry(task: DownloadTask?, current: Int, total: Int) {

                }

                override fun onError(task: DownloadTask?, throwable: Throwable?) {
                    Tag.logDebug(StringDecoder.decode("") + url + ")", StringDecoder.decode(""))
                    onFinished.invoke()
                }

                override fun onComplete(task: DownloadTask?) {
                    Tag.logDebug(StringDecoder.decode("") + url + ")", StringDecoder.decode(""))
                    onFinished.invoke()
                }
            }).start()
    }

    /**
     * 判断今日是否尚未记录
     * @return 今日未记录时返回true
     */
    fun isRecordExpired(): Boolean {
        // For example, no stored date gives true, today's date gives false, and an earlier date
        // gives true and also sets checkPassed to false.
        return !isRecordedToday()
    }

    /**
     * 设置检查结果是否通过
     *
     * @param passed 是否通过检查，true表示通过，false表示未通过
     */
    fun setCheckPassed(passed: Boolean) {
        this.checkPassed = passed
    }

    /**
     * 检查今日是否已记录。
     *
     * @return 如果今日已记录，则返回true，否则返回false。
     */
    private fun isRecordedToday(): Boolean {
        val spUtils = SPUtils.getInstance()
        val lastRecordDate = spUtils.getString(vipRecordKey)
        // A missing or empty record returns false without changing checkPassed.
        if (TextUtils.isEmpty(lastRecordDate)) {
            return false
        }

        val today = getTodayString()
        if (lastRecordDate == today) {
            return true
        }
        // This side effect runs only when a stored date differs from today.
        checkPassed = false // 置为 false
        return false
    }

    /**
     * 获取缓存文件路径。
     *
     * @return 返回缓存文件路径的字符串。
     */
    private fun getCachePath(context: Context): String {
        // 获取外部文件目录
        val fileDir = context.getExternalFilesDir(StringDecoder.decode(""))
        // The directory is nullable, so the template inserts whatever its absolute path evaluates
        // to.
        return "${fileDir?.absolutePath}${File.separator}${StringDecoder.decode("")}"
    }
}
