/*
 * Shows a countdown page between launch and MainActivity. Each tick writes the remaining whole
 * seconds into tvCountTime. When the timer ends, or the user taps clContinue, the AD_44009 splash
 * ad is requested with show-on-load and a timeout. A closed, failed or timed-out ad opens
 * MainActivity, while a loaded ad alone does nothing extra. initData records today's date, starts
 * the timer and preloads the same ad tag, and onDestroy cancels the timer.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlinx.android.synthetic.main.act_transition_page.*
import unnamed.AdListener5
import unnamed.AdLoader2
import unnamed.AdManager2
import unnamed.EventTracker3
import unnamed.StringDecoder
import unnamed.UserManager

class TransitionPageAct : BaseActivity() {

    /**
     * Created in init with its config-derived length, but only started in initData.
     */
    private val countDownTimer: CountDownTimer
    /**
     * Set in initData and read by eventName, so any event reported before initData runs sees the
     * default false.
     */
    private var isFirstLaunch: Boolean = false

    /**
     * This is the shared exit for the closed, failed and timeout callbacks. It logs an event, then
     * starts MainActivity without calling finish.
     */
    private fun openMainActivity() {
        EventTracker3.reportW(
            eventCode = StringDecoder.decode(""),
            event = EventTracker3.copy(
                eventPage = StringDecoder.decode(""),
                eventSource = StringDecoder.decode(""),
                eventModule = StringDecoder.decode(""),
                eventValue = StringDecoder.decode(""), eventSubValue2 = eventName
            )
        )
        MainActivity.start(this@TransitionPageAct)
    }

    /**
     * 主动触发广告加载
     */
    private fun loadSplashAd() {
        // The loading indicator shown here is hidden again in the failed, timeout and shown
        // callbacks.
        AdManager2.showLoading()
        AdLoader2.AdLoaderBuilder(AdTag.AD_44009)
            .enableShowOnLoad().enableTimeout()
            .withListener(object : AdListener5() {
                override fun onAdClosed(ad: AdLoader2) {
                    super.onAdClosed(ad)

                    openMainActivity()
                }

                override fun onAdFailed(ad: AdLoader2) {
                    super.onAdFailed(ad)
                    AdManager2.hideLoading()

                    openMainActivity()
                }

                // A load by itself triggers no navigation; the page moves on only from the closed,
                // failed or timeout callbacks.
                override fun onAdLoaded(ad: AdLoader2) {
                    super.onAdLoaded(ad)
                }

                override fun onAdTimeout(ad: AdLoader2) {
                    super.onAdTimeout(ad)
                    AdManager2.hideLoading()

                    openMainActivity()
                }

                override fun onAdShown(ad: AdLoader2) {
                    super.onAdShown(ad)
                    EventTracker3.reportW(
                        eventCode = StringDecoder.decode(""),
                        event = EventTracker3.copy(
                            eventPage = StringDecoder.decode(""),
                            eventSource = StringDecoder.decode(""),
                            eventModule = StringDecoder.decode(""),
                            eventValue = StringDecoder.decode(""), eventSubValue2 = eventName
                        )
                    )
                    AdManager2.hideLoading()
                }
            }).build().loadAd(this)
    }

    /**
     * This is a getter, so it is recomputed on every read and follows isFirstLaunch after initData
     * sets it.
     */
    private val eventName: String
        get() {
            return StringDecoder.decode(
                when {
                    isFirstLaunch -> ""
                    else -> ""
                }
            )
        }


    init {
        val bean = UserManager.getAppConfig()
        // Falls back to 5 seconds when either the config bean or its field is null. For example, a
        // value of 3 gives a 3000 ms timer ticking every 1000 ms.
        val second: Int = bean?.timeForAdTransitionPage ?: 5
        countDownTimer = object : CountDownTimer(second * 1000L, 1000) {
            override fun onFinish() {
                EventTracker3.reportW(
                    eventCode = StringDecoder.decode(""),
                    event = EventTracker3.copy(
                        eventPage = StringDecoder.decode(""),
                        eventSource = StringDecoder.decode(""),
                        eventModule = StringDecoder.decode(""),
                        eventValue = StringDecoder.decode(""), eventSubValue2 = eventName
                    )
                )
                // The label is hidden before the ad request so the finished count is not left on
                // screen.
                tvCountTime.visibility = View.GONE
                loadSplashAd()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up so the label never shows 0 while time remains. For example, 4200 ms
                // left gives ceil(4.2) = 5, and 3000 ms gives 3.
                val count = ceil(millisUntilFinished / 1000.0).toInt()
                tvCountTime.text = "${count}${StringDecoder.decode("")}"
            }
        }
    }

    override fun getLayoutId() = R.layout.act_transition_page

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending onTick and onFinish calls, which would otherwise update views
        // and request the ad after the activity is destroyed.
        countDownTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.reportW(
            eventCode = StringDecoder.decode(""),
            event = EventTracker3.copy(
                eventPage = StringDecoder.decode(""),
                eventSource = StringDecoder.decode(""),
                eventValue = StringDecoder.decode(""), eventSubValue2 = eventName
            )
        )
    }

    override fun initData() {
        super.initData()
        // Captured once here; eventName uses this field rather than querying storage again.
        isFirstLaunch = isFirstLaunch()
        val eventDate = getTodayDate()
        // Saves today's formatted date each time the page opens.
        SPUtils.getInstance().put(dateKey, eventDate)
        countDownTimer.start()
        // Preload the ad so it is ready when the countdown ends
        AdLoader2.AdLoaderBuilder(AdTag.AD_44009).build().loadAd(this)
    }

    override fun initListeners() {
        super.initListeners()
        clContinue.setOnClickListener {
            EventTracker3.reportW(
                eventCode = StringDecoder.decode(""),
                event = EventTracker3.copy(
                    eventPage = StringDecoder.decode(""),
                    eventSource = StringDecoder.decode(""),
                    eventModule = StringDecoder.decode(""),
                    eventValue = StringDecoder.decode(""), eventSubValue2 = eventName
                )
            )
            // Cancelling first keeps onFinish from firing later and starting a second ad request.
            countDownTimer.cancel()
            loadSplashAd()
        }
    }

    companion object {
        private val dateKey = StringDecoder.decode("")
        private fun isFirstLaunch(): Boolean {
            // Returns true when the stored string is null or empty, meaning nothing has been saved
            // under that key.
            return TextUtils.isEmpty(SPUtils.getInstance().getString(StringDecoder.decode("")))
        }

        fun start(context: Context) {
            Intent(
                context,
                TransitionPageAct::class.java
            ).also {
                context.startActivity(
                    it
                )
            }
        }

        /**
         * Returns false when no date is stored. Otherwise it returns true only if the saved string
         * exactly equals today's formatted date.
         */
        fun isShownToday(): Boolean {
            val savedDate = SPUtils.getInstance().getString(StringDecoder.decode(""))
            if (TextUtils.isEmpty(savedDate)) {
                return false
            }
            return savedDate == getTodayDate()
        }

        fun getTodayDate(): String {
            val today = StringDecoder.decode("")
            // initData saves its date through this method and isShownToday compares against it, so
            // both strings use the same pattern and locale.
            val format = SimpleDateFormat(today, Locale.CHINA)
            return format.format(Date())
        }
    }


}
