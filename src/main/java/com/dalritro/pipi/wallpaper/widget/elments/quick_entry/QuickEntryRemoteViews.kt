/*
 * Builds the RemoteViews for a quick-entry home-screen widget. loadData fetches a
 * MaterialWidgetBean through WidgetLauncher, writes the category label and attaches six click
 * PendingIntents, five for activities and one for a broadcast. It then calls execLayout, which
 * inflates a preview layout off-screen and starts two Glide thumbnail loads. onImageLoaded counts
 * those loads down in mLoadSize, so the render callback runs once, after both have finished or
 * failed. That callback turns the inflated view into a bitmap, sets it on imgDes and calls
 * pushUpdate.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.IntentChecker
import unnamed.LaunchRouter
import unnamed.StringDecoder
import unnamed.WidgetLauncher

class QuickEntryRemoteViews(
    context: Context, widgetBean: WidgetBean
) : BaseRemoteViews(context, widgetBean) {

    /**
     * Holds the latest bean from loadData; the click extras read it with null-safe fallbacks to an
     * empty string.
     */
    private var materialWidgetBean: MaterialWidgetBean? = null

    /**
     * Integer tab codes sent as an extra with each click intent so the receiver can tell which
     * entry was tapped.
     */
    object TabType {
        var mainType: Int = 1
        var homeType: Int = 2
        var effectsType: Int = 3
        var mineWorkType: Int = 4
        var changeType: Int =5
    }

    // Number of preview images still to be loaded before the preview layout is rendered
    private var mLoadSize = 2

    /**
     * Inflates the preview layout, starts both thumbnail loads, and passes the filled root view to
     * callback once the last load completes.
     */
    private fun execLayout(
        bean: MaterialWidgetBean,
        callback: (View) -> Unit
    ) {
        try {
            // When materialList is null nothing is inflated and callback never runs.
            bean.materialList?.let { list ->
                mLoadSize = list.size
                // Caps the countdown at the two Glide requests below; a list of five items gives
                // 2, not 5.
                if (mLoadSize > 2) {
                    mLoadSize = 2
                }

                val rootView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_rv_quick_entry_widget_des, null)

                // Both the failure and success paths count down, so a failed thumbnail still lets
                // the preview render, just without that image.
                Glide.with(context).asBitmap().load(list[0].thumbUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            onImageLoaded {
                                callback(rootView)
                            }
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The bitmap is set before counting down, so the final callback always
                            // sees every image that loaded.
                            rootView.findViewById<ImageView>(R.id.imgPreView1).setImageBitmap(resource)
                            onImageLoaded {
                                callback(rootView)
                            }
                        }
                    })

                Glide.with(context).asBitmap().load(list[1].thumbUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            onImageLoaded {
                                callback(rootView)
                            }
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            rootView.findViewById<ImageView>(R.id.imgPreView2).setImageBitmap(resource)
                            onImageLoaded {
                                callback(rootView)
                            }
                        }
                    })

            } ?: return
        } catch (e: Exception) {
            // Any exception from inflating or starting the loads is printed and swallowed, so
            // loadData carries on without a preview.
            e.printStackTrace()
        }
    }

    // Runs the action when the last pending image has finished
    private fun onImageLoaded(action: () -> Unit) {
        // Pre-decrement: starting at 2, the first completion leaves 1 and does nothing, and the
        // second reaches 0 and runs action.
        if (--mLoadSize == 0) {
            action()
        }
    }

    /**
     * Returns a fixed code to the base class rather than a layout resource.
     */
    override fun getPreviewLayoutId(): Int {
        return 2
    }

    override fun getWidgetType(): Int {
        return 4
    }

    /**
     * Integer division of the inherited unitMultiplier, so 5 gives 2.
     */
    override val layoutResId: Int get() = unitMultiplier / 2

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(
            context.packageName,
            R.layout.layout_rv_quick_entry_widget
        )
    }

    /**
     * Left empty because all views are bound in loadData once data arrives.
     */
    override fun bindViews() {
    }

    override fun loadData() {
        // Everything below runs inside the load callback, so labels, intents and the preview all
        // use the same bean.
        WidgetLauncher.load(false) { bean ->

            materialWidgetBean = bean

            Tag.logDebug(StringDecoder.decode(""))

            // Wraps the category name in hash marks, for example Nature becomes #Nature#.
            remoteViews.setTextViewText(R.id.tvCategory, "#"+materialWidgetBean?.categoryName+"#")

           // Request codes are appWidgetId * 10 plus an offset from 1000 to 1005. For widget 7
           // they are 1070 to 1075. Every button and every widget gets its own code, so
           // FLAG_UPDATE_CURRENT replaces only that button's extras.
           remoteViews.setOnClickPendingIntent(
                R.id.llRoot, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1005,
                    Intent(
                        context,
                        LaunchDispatchAct::class.java
                    ).apply {
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteType.homeType)
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryCode?:"")
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryName?:"")
                        putExtra(StringDecoder.decode(""), TabType.mainType)
                        IntentChecker.check(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // This button sends a broadcast instead of opening an activity.
            remoteViews.setOnClickPendingIntent(
                R.id.tvChange, PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId * 10 + 1003,
                    Intent(StringDecoder.decode("")).apply {
                        // Limits the broadcast to this app's own receivers.
                        setPackage(context.packageName)
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryName?:"")
                        // Sends the same 1003 offset used in this intent's request code.
                        putExtra(StringDecoder.decode(""), 1003)
                        // Includes the widget id so the receiver can tell which widget instance
                        // was tapped.
                        putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
                        putExtra(StringDecoder.decode(""), TabType.changeType)
                        IntentChecker.check(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )


            // Opens LaunchDispatchAct with the home route, the category and the effects tab code.
            remoteViews.setOnClickPendingIntent(
                com.dayday.show.R.id.tvMake, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1004,
                    Intent(
                        context,
                        LaunchDispatchAct::class.java
                    ).apply {
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteType.homeType)
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryCode?:"")
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryName?:"")
                        putExtra(StringDecoder.decode(""), TabType.effectsType)
                        IntentChecker.check(this)
                        // Starting an activity from a non-activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // Opens the mine-work route and sends only the category name, not the category code.
            remoteViews.setOnClickPendingIntent(
                R.id.tvMyProduct, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1000,
                    Intent(
                        context,
                        LaunchDispatchAct::class.java
                    ).apply {
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteType.mineWorkType)
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryName?:"")
                        putExtra(StringDecoder.decode(""), TabType.mineWorkType)
                        IntentChecker.check(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // Opens the effects route for the first material. The extra uses the EffectsDetailAct
            // key, not a decoded one.
            remoteViews.setOnClickPendingIntent(
                com.dayday.show.R.id.imgPreView1, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1001,
                    Intent(
                        context,
                        LaunchDispatchAct::class.java
                    ).apply {
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteType.effectsType)
                        putExtra(EffectsDetailAct.extraMaterialId, try {
                                 // An out-of-range get throws, the catch turns that into null, and
                                 // the material id falls back to an empty string.
                                 materialWidgetBean?.materialList?.get(0)
                        }catch (e :Exception){null}?.materialId?:"")
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryCode?:"")
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryName?:"")
                        putExtra(StringDecoder.decode(""), TabType.homeType)

                        IntentChecker.check(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            remoteViews.setOnClickPendingIntent(
                com.dayday.show.R.id.imgPreView2, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1002,
                    Intent(
                        context,
                        LaunchDispatchAct::class.java
                    ).apply {
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteType.effectsType)
                        putExtra(EffectsDetailAct.extraMaterialId, try {
                            // Same fallback as above, but for the second material, matching
                            // imgPreView2.
                            materialWidgetBean?.materialList?.get(1)
                        }catch (e :Exception){null}?.materialId?:"")
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryCode?:"")
                        putExtra(StringDecoder.decode(""), materialWidgetBean?.categoryName?:"")
                        putExtra(StringDecoder.decode(""), TabType.homeType)
                        IntentChecker.check(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )


            // Runs last, after all click intents are set, so the update pushed from the callback
            // carries them along with the preview.
            execLayout(bean) {
                // Renders the inflated, never-attached layout into a bitmap, because RemoteViews
                // can only show a bitmap, not an arbitrary view tree.
                val view2Bitmap = ConvertUtils.view2Bitmap(it)
                remoteViews.setImageViewBitmap(
                    R.id.imgDes,
                    view2Bitmap
                )
                // pushUpdate is called only from here in this file, after imgDes is set. If
                // execLayout never calls back, nothing is pushed from this file.
                pushUpdate()
            }

        }
    }

    /**
     * Reports true to the base class for automatic refresh.
     */
    override fun isAutoRefreshEnabled(): Boolean = true
}
