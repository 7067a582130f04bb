/*
 * Decides which screen to open at launch from the launching activity's intent. routeLaunchIntent
 * is the single entry point: it runs the effects-module check, then dispatches on a route-type
 * extra to one of the private helpers, sends external launches to the main screen, or falls back
 * to guide and login state. Several helpers record a tracking event before navigating, and some
 * reuse the incoming intent so its extras reach the target screen. Each path ends by marking the
 * launch in LaunchStateManager.
 */
package unnamed

import android.app.Activity
import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct

import org.greenrobot.eventbus.EventBus

object LaunchRouter {

    /**
     * Exposed as a static field for Java callers; it is the key of the int extra read in
     * routeLaunchIntent.
     */
    @JvmField
    val EXTRA_ROUTE_TYPE = StringDecoder.decode("")

    /**
     * Integer codes matched against the route-type extra; with these values a missing extra reads
     * as 0 and routes to the main screen.
     */
    object RouteType {
        var mainType = 0
        var homeType = 1
        var effectsType = 2
        var mineWorkType = 3
    }

    private fun openHomeCategory(activity: Activity) {
        val intent = activity.intent
        val categoryCode = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val categoryName = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val homeCategoryType = intent.getIntExtra(StringDecoder.decode(""), -1)
        // Only category types 1 and 3 get a tracking label; any other value, including the -1
        // default, tracks an empty one.
        val categoryLabel = when (homeCategoryType) {
            1 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }

        EventTracker3.track(StringDecoder.decode(""),EventTracker3.buildParams(StringDecoder.decode(""), StringDecoder.decode(""),
            actionType = StringDecoder.decode(""),
            objectId = categoryName,
            objectName = "",
            categoryLabel = categoryLabel
        ))

        // The sticky post is kept, so subscribers registering after this call still receive the
        // category; the second post reaches only subscribers registered now.
        EventBus.getDefault().postSticky(SelectHomeListCategoryMessage(null, categoryCode))
        EventBus.getDefault().post(SelectHomeListCategory4MainMessage(categoryCode))
        MainActivity.start(activity)
    }

    private fun openEffectsDetail(activity: Activity) {
        EffectsDetailAct.startWithIntent(activity, activity.intent)
    }

    private fun openEffectsDetailWithIntent(activity: Activity, chosenIntent: Intent) {
        val effectsId = chosenIntent.getStringExtra(StringDecoder.decode("")) ?: ""
        val effectsDetail = EffectsDetailAct.nameExtraKey()
        val effectsLabel = chosenIntent.getStringExtra(effectsDetail) ?: ""
        EventTracker3.track(StringDecoder.decode(""),EventTracker3.buildParams(StringDecoder.decode(""), StringDecoder.decode(""),
            actionType = StringDecoder.decode(""),
            objectId = effectsId,
            objectName = effectsLabel,
            categoryLabel = StringDecoder.decode("")
        ))
        // Any open detail screen is finished first, then the launch intent is retargeted so its
        // extras reach the new detail screen.
        ActivityUtils.finishActivity(EffectsDetailAct::class.java)
        chosenIntent.setClass(activity, EffectsDetailAct::class.java)
        EffectsDetailAct.startWithIntent(activity, chosenIntent)
    }

    private fun openMineWork(activity: Activity) {
        val intent = activity.intent
        val workFrom = intent.getStringExtra(StringDecoder.decode(""))?:""

        EventTracker3.track(StringDecoder.decode(""),EventTracker3.buildParams(StringDecoder.decode(""),
            StringDecoder.decode(""),
            actionType = StringDecoder.decode(""),
            objectId = workFrom,
            objectName = "",
            categoryLabel = StringDecoder.decode("")
        ))

        // Reuses the launch intent with a new target class, so the extras it arrived with pass to
        // the work screen.
        intent.setClass(activity, MineWorkAct::class.java)
        activity.startActivity(intent)
    }

    private fun routeByLoginState(activity: Activity) {
        if (UserManager.isLoggedIn()) {
            StartupDelegate.launch()
        } else {
            MainActivity.start(activity)
        }
    }

    private fun checkEffectsModule(activity: Activity) {
        if (!SpecialEffectsModuleHelper.isEnabled()) {
            // Only when the module is disabled: logs with a toast and preloads ads for this
            // activity.
            Tag.logDebug(StringDecoder.decode(""), showToast = true)
            AdController.preloadAds(activity)
        }
    }

    fun routeLaunchIntent(activity: Activity) {
        checkEffectsModule(activity)
        val chosenIntent = activity.intent
        if (IntentChecker.hasRouteTarget(chosenIntent)) {
            val routeType = chosenIntent.getIntExtra(EXTRA_ROUTE_TYPE, 0)
            when (routeType) {
                RouteType.mainType -> MainActivity.start(activity)
                RouteType.homeType -> openHomeCategory(activity)
                RouteType.effectsType -> openEffectsDetailWithIntent(activity,chosenIntent)
                RouteType.mineWorkType -> openMineWork(activity)
                else -> {}
            }
        } else if (IntentChecker.isExternalLaunch(chosenIntent)) {
            EventTracker3.track(StringDecoder.decode(""),EventTracker3.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
            MainActivity.start(activity)
        } else {
            // Reached without a route target or external launch: a finished guide defers to login
            // state, otherwise gender selection is shown only when still needed.
            if (LaunchStateManager.hasFinishedGuide()) {
                routeByLoginState(activity)
            } else {
                if (LaunchStateManager.needGenderSelect()) {
                    GenderSelectAct.start(activity)
                } else {
                    MainActivity.start(activity)
                }
            }
        }
        // Runs after every branch, including an unmatched route type that opens nothing.
        LaunchStateManager.markLaunched()
    }

}
