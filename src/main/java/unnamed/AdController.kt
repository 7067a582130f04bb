/*
 * Keeps a process-wide on/off switch for showing ads. A remote config fetch sets the switch and
 * posts an AdStateEvent on EventBus when the state is 0 or 1. A main-looper Handler repeats that
 * fetch: scheduleNext queues the first MSG_TICK, and each tick fetches and then queues the next
 * one after interval milliseconds. A separate per-day click counter is kept as JSON in SPUtils
 * storage, and runWithChance runs a callback only at a given random percentage.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AdController {
    private var enabled = true
    var listener: AdLoader2? = null
    // 周期管理
    const val MSG_TICK = 0x1000
    /**
     * The value is read each time a tick is queued, so a change takes effect from the next
     * scheduling onward.
     */
    var interval: Long = 60 * 60 * 1000 // 初始间隔 60 分钟

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    fun fetchAdState() {
        val sender = RequestSender()
        sender.fetchAdConfig(object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val ad = data?.let { GsonUtils.fromJson(it.optString(StringDecoder.decode("")), AdBean::class.java) }
                // A null payload or a missing bean falls back to 1, which enables ads; values
                // other than 0 and 1 leave the flag unchanged and post no event.
                val state = ad?.adOpenState ?: 1
                Tag.logDefaultTag(StringDecoder.decode("") + state)
                when (state) {
                    0 -> {
                        disable()
                        EventBus.getDefault().post(AdStateEvent(false))
                    }
                    1 -> {
                        enable()
                        EventBus.getDefault().post(AdStateEvent(true))
                    }
                    else -> {}
                }
            }

            override fun onError(error: JSONObject?) {
                Tag.logDefaultTag(StringDecoder.decode(""))
            }
        })
    }
    fun preloadAds(activity: Activity) {
        AdLoader2.AdLoaderBuilder(AdTag.AD_22009).build().loadAd(activity)
        AdLoader2.AdLoaderBuilder(AdTag.AD_22010).build().loadAd(activity)
    }

    fun shouldShowAd(): Boolean {
        // isReady always returns true, so this result follows the enabled flag alone.
        return enabled && isReady()
    }

    private fun isReady(): Boolean {
        return true
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            fetchAdState()
            // Removing pending ticks before queuing keeps only one MSG_TICK in the queue, even if
            // scheduleNext also ran.
            removeMessages(MSG_TICK)
            sendEmptyMessageDelayed(MSG_TICK, interval)
        }
    }

    fun scheduleNext() {
        // 取消当前调度并重新安排新的执行时间
        handler.removeMessages(MSG_TICK)
        handler.sendEmptyMessageDelayed(MSG_TICK, interval)
        Tag.logDefaultTag(StringDecoder.decode("") + interval + StringDecoder.decode(""))
    }

    fun showToast() {
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    /** Counts today's ad clicks (the count starts again each day). */
    fun recordClick() {
        val saved = SPUtils.getInstance().getString(StringDecoder.decode(""))
        val record = if (saved.isNullOrEmpty()) null else GsonUtils.fromJson(saved, ChanceRecord::class.java)
        // For example, a stored record of {chanceNum 2, curDate today} saves 3, while a record
        // from another day, or no record, restarts the count at 1.
        saveChance(if (record != null && record.curDate == currentDate()) record.chanceNum + 1 else 1)
    }

    private fun saveChance(time: Int){
        val currentDate = currentDate()
        val record = ChanceRecord(time, currentDate)
        val json = GsonUtils.toJson(record)
        SPUtils.getInstance().put(StringDecoder.decode(""), json)
    }

    data class ChanceRecord(var chanceNum: Int = 0, var curDate: String = "")

    private fun currentDate(): String = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(
        Date()
    )

    // 按概率执行
    fun runWithChance(percent: Int, pt: () -> Unit) {
        /**
         * rand falls in 0 to 99, so a percent of 30 runs pt for values 0 to 29; a percent of 0 or
         * less never runs pt, and 100 or more always does.
         */
        val rand = (Math.random() * 100).toInt()
        if (rand < percent) pt()
    }
}
