/*
 * Turns a custom push JSON string into a notification with a RemoteViews layout, then reads that
 * JSON back when the user taps it. onMessage parses the bean, fills the layout and applies a
 * background, then showNotification builds and posts the notification. attachLaunchIntent puts the
 * raw JSON and a flag into an intent for MyLauncherActivity. isCustomPush checks that flag, and
 * handleNotificationClick parses the JSON again to pick a target page. The shared requestCode
 * counter gives each pending intent its own code.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppConfig
import unnamed.EventTracker3
import unnamed.HomeNavigator
import unnamed.StringDecoder

object PushNotificationCustomManager {

    @JvmField
    val CUSTOM_PUSH_EXTRA = StringDecoder.decode("")

    private val CHANNEL_ID = StringDecoder.decode("")
    /**
     * Process-wide counter, changed only by attachLaunchIntent.
     */
    private var requestCode = 1


    private fun attachLaunchIntent(mBuilder: NotificationCompat.Builder, content: String?) {
        val notificationIntent = Intent(
        ).apply {
            putExtra(CUSTOM_PUSH_EXTRA, true)
            putExtra(StringDecoder.decode(""), content)
            setClass(AppConfig.getApplication(), MyLauncherActivity::class.java)
        }
        // Wraps around: at 10000 the increment still yields 10001, and on the next call it resets
        // to 1 and then becomes 2, so the codes cycle from 2 to 10001.
        if (requestCode > 10000) {
            requestCode = 1
        }

        // Distinct request codes keep pending intents apart; with one code, FLAG_UPDATE_CURRENT
        // would overwrite an older notification's extras with the newest JSON.
        requestCode++
        val pendingIntent = PendingIntent.getActivity(
            AppConfig.getApplication(), requestCode,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        mBuilder.setContentIntent(pendingIntent)
    }


    /**
     * Looks up the system service by a decoded name and casts it to NotificationManager; a null
     * lookup throws instead of failing silently.
     */
    private fun showNotification(views: RemoteViews, content: String?) {
        val notificationManager =
            AppConfig.getApplication().getSystemService(StringDecoder.decode(""))
                ?: throw NullPointerException(StringDecoder.decode(""))

        (notificationManager as NotificationManager).run {
            val mBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(AppConfig.getApplication())
            // Because the ID is fixed, each new push replaces the notification already on screen
            // rather than adding another.
            val notificationId = 101 // 自定义通知ID
            val importance = NotificationCompat.PRIORITY_MAX // 通知优先级
            // 构建通知
            mBuilder.setSmallIcon(R.mipmap.icon)
                .setAutoCancel(true)
                .setPriority(importance)
                .setCategory(StringDecoder.decode(""))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // 锁屏显示通知
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE) // 只震动
                .setCategory(StringDecoder.decode(""))

            // 8.0+系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel(
                    CHANNEL_ID, StringDecoder.decode(""),
                    NotificationManager.IMPORTANCE_HIGH
                )
                // Running this on every push is harmless: an existing channel with the same ID
                // keeps the importance it already has.
                createNotificationChannel(mChannel)

                mBuilder.setChannelId(CHANNEL_ID)
            }
            // 设置通知栏视图内容
            mBuilder.setContent(views)
            // 设置大布局自定义通知栏
            mBuilder.setCustomBigContentView(views)

            // Must run before build(), which copies the builder's settings, content intent
            // included, into the Notification.
            attachLaunchIntent(mBuilder, content)
            notify(notificationId, mBuilder.build())
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildEventParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    extraTag = StringDecoder.decode("")
                )
            )
        }

    }

    /**
     * 设置背景色。 没设置就用默认
     */
    private fun applyBackground(
        model: NotificationCustomBean,
        views: RemoteViews,
        pt: () -> Unit
    ) {
        // A colour takes precedence over an image, and the callback runs only when a colour is
        // set; Color.parseColor throws IllegalArgumentException on a bad value, and that exception
        // leaves onMessage.
        if (!TextUtils.isEmpty(model.backgroundColor)) {
            views.setInt(
                R.id.pusRooView, StringDecoder.decode(""), Color.parseColor(model.backgroundColor)
            )
            pt()
        } else if (!TextUtils.isEmpty(model.backgroundImage)) {
        }
    }


    @SuppressLint("RemoteViewLayout")
    fun onMessage(ctx: Context, content: String) {
        val model: NotificationCustomBean =
            GsonUtils.fromJson(content, NotificationCustomBean::class.java)
        val views = RemoteViews(ctx.packageName, R.layout.custom_push_layout_1)
        views.setTextViewText(R.id.copywritingContent, model.copywritingContent)

        applyBackground(model, views) {
            model.imageArrList.size
        }
        // Passes the raw JSON rather than the bean, so the tap path can parse it again from the
        // intent.
        showNotification(views, content)
    }




    /**
     * 点击通知消息跳转
     */
    fun handleNotificationClick(activity: Activity, intent: Intent) {
        // The extra is null when missing; a failed parse is caught and leaves bean null, so
        // targetPage falls back to a default PageTag.
        val content = intent.getStringExtra(StringDecoder.decode(""))
        var bean: NotificationCustomBean? = null
        try {
            bean =
                GsonUtils.fromJson(content, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val targetPage: PageTag = bean?.getTargetPage() ?: PageTag("")
        val extra: String? = bean?.extra

        // Goes home only when the page equals this tag under == (PageTag's equals) and
        // MainActivity reports it has started; otherwise the method does nothing.
        if (targetPage == PageTag("")
            && MainActivity.isStarted()
        ) {
            HomeNavigator.navigateHome()
        }
    }

    /**
     * True only for intents that carry this flag, as attachLaunchIntent's do; a missing extra
     * gives false.
     */
    fun isCustomPush(intent: Intent): Boolean {
        return intent.getBooleanExtra(CUSTOM_PUSH_EXTRA, false)
    }
}
