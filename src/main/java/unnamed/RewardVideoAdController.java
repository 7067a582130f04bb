/*
 * Wraps one Kuaishou rewarded-video ad slot. It loads an ad through the Kuaishou SDK, keeps the
 * first ad returned, and later shows it in an Activity, turning SDK playback events into calls on
 * the inherited listener and statistics record. Loading starts from clearState, which defers
 * loadRewardVideoAd through runWhenSdkReady. showAd must come after a successful load, because it
 * does nothing while rewardVideoAd is null or disabled. The anonymous SDK listeners reach the
 * inherited listener, positionId and statistics fields through static accessors that each read or
 * write one field, and a per-instance cacheKey is registered with AdManager right before showing
 * and removed when playback starts or fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * positionId, listener, statistics, soundMode and the load, cancel and scene helpers used here are
 * not declared in this class, so they come from KuaishouRewardBidAd.
 */
public class RewardVideoAdController extends KuaishouRewardBidAd {
    /**
     * Set by the load callback or by setRewardVideoAd and null until then; while it is null showAd
     * does nothing and getAdInfo throws a NullPointerException.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Key under which this controller's show record is added to and removed from AdManager; it is
     * fixed at construction and never reassigned.
     */
    private String cacheKey;
    /**
     * Labels passed to AdManager together with cacheKey when a show begins.
     */
    private ArrayList<String> labels;

    public RewardVideoAdController(Context context, AdRequest2 adConfig2,
            PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 callback, AdContainer adCallback, String baseAdNetworks) {
        super(context, adConfig2, positionConfigItem, callback, adCallback, baseAdNetworks);
        // Joins a decoded prefix, the position type and this object's hashCode. For a position
        // type of 3 and a hashCode of 12345, the key ends in "3" followed by "12345". Including
        // hashCode keeps the keys of two controllers for the same position type apart whenever
        // their hash codes differ. A null positionConfigItem throws here.
        cacheKey = StringDecoder.decode("") + (positionConfigItem.getAdPositionType()) + (hashCode());
        labels = new ArrayList<>();
        // The list gets this single decoded entry once and is not changed anywhere in this class,
        // so every show passes the same one-element list.
        labels.add(StringDecoder.decode(""));
    }

    /**
     * Static accessors like this one let the anonymous SDK listeners below read inherited fields
     * through the outer instance. Each returns the field's value at the moment of the call, so a
     * later reassignment is seen by later calls.
     */
    public static String getPositionId(RewardVideoAdController controller) {
        // Elapsed-time check; the threshold is never reached in practice
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Every numbered getCallback variant reads the same listener field. A null check through one
     * variant and a call through another therefore see the same object unless the field changes in
     * between.
     */
    public static AdListener3 getCallback(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the inherited statistics record; the getReporter variants all read this one field.
     */
    public static OrderRecord getReporter(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        OrderRecord result = controller.statistics;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback2(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback3(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId2(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId3(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId4(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Records a playback failure text on the statistics record via setSummary3 only. It does not
     * notify the listener; notifyVideoError does that separately.
     */
    public static void reportPlayError(RewardVideoAdController controller, String message) {
        long startTime = System.currentTimeMillis();
        controller.statistics.setSummary3(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Forwards a load error text to the inherited onLoadFailed. reportEmptyLoad makes the
     * identical call and is used on the empty-result path instead.
     */
    public static void reportLoadError(RewardVideoAdController controller, String message) {
        long startTime = System.currentTimeMillis();
        controller.onLoadFailed(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getPositionId5(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId6(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback4(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId7(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback5(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback6(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback7(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId8(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static OrderRecord getReporter2(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        OrderRecord result = controller.statistics;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Calls the inherited cancel(). resetAdStateOnError does exactly the same and serves the SDK
     * error path, while this one serves the empty-result path.
     */
    public static void resetAdState(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        controller.cancel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getCallback8(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback9(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback10(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * The only accessor for cacheKey; showAd and the playback callbacks read the field directly.
     */
    public static String getCacheKey(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.cacheKey;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback11(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback12(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static void reportEmptyLoad(RewardVideoAdController controller, String message) {
        long startTime = System.currentTimeMillis();
        controller.onLoadFailed(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getCallback13(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback14(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback15(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId9(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback16(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static OrderRecord getReporter3(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        OrderRecord result = controller.statistics;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId10(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId11(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static OrderRecord getReporter4(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        OrderRecord result = controller.statistics;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback17(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Stores the ad and returns the same reference, so the assignment can sit inside an
     * expression. No check is made, so passing null makes showAd skip again.
     */
    public static KsRewardVideoAd setRewardVideoAd(RewardVideoAdController controller, KsRewardVideoAd ad) {
        long startTime = System.currentTimeMillis();
        controller.rewardVideoAd = ad;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    public static OrderRecord getReporter5(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        OrderRecord result = controller.statistics;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns whatever rewardVideoAd holds, which is null before a successful load.
     */
    public static KsRewardVideoAd getRewardVideoAd(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        KsRewardVideoAd result = controller.rewardVideoAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback18(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static void resetAdStateOnError(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        controller.cancel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns true whether or not an ad has been loaded, so availability checks never filter this
     * controller on its load state.
     */
    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Also unconditionally true; validity is not tied to rewardVideoAd or to isAdEnable, which
     * only showAd consults.
     */
    @Override
    public boolean isValid() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Starts a new load rather than resetting fields. The lambda is handed to the inherited
     * runWhenSdkReady, which controls when loadRewardVideoAd is invoked.
     */
    @Override
    public void clearState() {
        long startTime = System.currentTimeMillis();
        runWhenSdkReady(() -> loadRewardVideoAd());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Requests rewarded-video ads with the scene built by the inherited createSceneBuilder. The
     * result arrives later in one of the callbacks below, which either store the first ad and
     * report success or cancel and report failure.
     */
    private void loadRewardVideoAd() {
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();
                // Logs the SDK error code and message against the position id before any cleanup.
                AppLogger.logInfo(getPositionId11(RewardVideoAdController.this),
                        StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // cancel() runs before onLoadFailed, so whatever the failure report triggers
                // happens after the controller has been cancelled.
                resetAdStateOnError(RewardVideoAdController.this);
                // The failure text is the error code, a decoded separator and the SDK message. An
                // error with code 40003 and message "no fill" yields "40003", then the separator,
                // then "no fill".
                reportLoadError(RewardVideoAdController.this, i + StringDecoder.decode("") + s);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613216877L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                long startTime = System.currentTimeMillis();
                // Logs the arrival of the load result before the list is inspected.
                AppLogger.logInfo(getPositionId(RewardVideoAdController.this),
                        StringDecoder.decode(""));
                // A null list, an empty list and a list whose first element is null all take the
                // failure branch. When several ads arrive, only index 0 is kept and the rest are
                // dropped.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    rewardVideoAd = list.get(0);
                    // Passes the ad's media extra info to the inherited setMediaExtraInfo before
                    // success is announced, so it is already set when onLoadSuccess runs.
                    setMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                    // With no listener, the ad stays stored but neither success nor failure is
                    // reported.
                    if (getCallback10(RewardVideoAdController.this) != null) {
                        onLoadSuccess();
                    }
                } else {
                    // An empty result is handled like an error: the controller is cancelled first,
                    // then onLoadFailed receives a decoded message.
                    resetAdState(RewardVideoAdController.this);
                    reportEmptyLoad(RewardVideoAdController.this, StringDecoder.decode(""));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613216878L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                // Does nothing apart from the timing wrapper; all handling of loaded ads happens
                // in onRewardVideoAdLoad.
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613216877L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of the ad object by reflection. A null rewardVideoAd throws
        // NullPointerException here. getDeclaredField searches only the runtime class itself and
        // not its superclasses, so a field declared elsewhere throws NoSuchFieldException. A value
        // of another type fails the AdInfo cast with ClassCastException. All of these propagate
        // because the method declares Throwable.
        Class clazz = rewardVideoAd.getClass();
        Field adInfoField = clazz.getDeclaredField(StringDecoder.decode(""));
        // setAccessible lifts Java access checks, so the get below also works when the field is
        // private.
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(rewardVideoAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return adInfo;
    }

    /**
     * Reports a show failure to the listener, choosing the callback by the listener's type; a null
     * listener makes this a no-op.
     */
    public void notifyVideoError(final int what, final String msg) {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            // A PopupListener receives onShowError and any other listener receives onAdShowFailed;
            // both get a ValueHolder with the same code and message.
            if (listener instanceof PopupListener) {
                ((PopupListener) listener).onShowError(
                        new ValueHolder(what, msg));
            } else {
                listener.onAdShowFailed(new ValueHolder(what, msg));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void showAd(Activity currentActivity) {
        long startTime = System.currentTimeMillis();
        // Showing needs a loaded ad that the SDK still reports as enabled and a non-null Activity.
        // If any check fails, the method returns without showing, logging or notifying the
        // listener.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && currentActivity != null) {
            // A new interaction listener is installed on every showAd call, replacing any one set
            // by an earlier call on the same ad.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    long startTime = System.currentTimeMillis();
                    // Logs the extra-reward type before it is checked.
                    AppLogger.logInfo(getPositionId10(RewardVideoAdController.this),
                            StringDecoder.decode("") + i);
                    // Only type 1 is forwarded, and only to a PopupListener, which gets a fresh
                    // PopupEvent; a listener of another type gets nothing. Every other type is
                    // logged as a warning and otherwise ignored.
                    if (i == 1) {
                        // The null check, the instanceof test and the cast all read the same
                        // listener field through different accessors, so the tested object is the
                        // one that gets cast.
                        if (getCallback(RewardVideoAdController.this) != null &&
                                getCallback4(RewardVideoAdController.this) instanceof PopupListener) {
                            ((PopupListener) getCallback12(RewardVideoAdController.this)).onExtraReward(new PopupEvent());
                        }
                    } else {
                        AppLogger.logWarn(getPositionId6(RewardVideoAdController.this),
                                StringDecoder.decode("") + i + StringDecoder.decode(""));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    // Step-reward progress is received but discarded.
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long startTime = System.currentTimeMillis();
                    // Logs the start of playback.
                    AppLogger.logInfo(getPositionId4(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    // Removes the show record added in showAd just before playback, and stores
                    // AdManager's boolean result on the statistics record through setVisible2.
                    boolean markMap = AdManager.getInstance().removeShowRecord(cacheKey);
                    getReporter3(RewardVideoAdController.this).setVisible2(markMap);
                    // Asks AdManager about exposure using a decoded name and the statistics
                    // session id; the boolean answer goes to setVisible on the statistics record.
                    boolean hasApkInfo = AdManager.getInstance().checkExposure(StringDecoder.decode(""),
                            getReporter(RewardVideoAdController.this).getSessionId());
                    getReporter4(RewardVideoAdController.this).setVisible(hasApkInfo);
                    // onAdShown is called only after both statistics flags above are written, so
                    // they are already set when the listener runs.
                    if (getCallback2(RewardVideoAdController.this) != null) {
                        getCallback7(RewardVideoAdController.this).onAdShown();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long startTime = System.currentTimeMillis();
                    // Logs the natural end of playback.
                    AppLogger.logInfo(getPositionId2(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    // onVideoComplete fires only when a listener is set; the skip, close, reward
                    // and click callbacks below use the same guard.
                    if (getCallback17(RewardVideoAdController.this) != null) {
                        getCallback3(RewardVideoAdController.this).onVideoComplete();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    long startTime = System.currentTimeMillis();
                    // Removes the show record added in showAd and ignores the boolean result,
                    // unlike onVideoPlayStart, which records it.
                    AdManager.getInstance().removeShowRecord(cacheKey);
                    AppLogger.logInfo(getPositionId5(RewardVideoAdController.this),
                            StringDecoder.decode("") + i + StringDecoder.decode("") + i1);
                    // The statistics summary gets both codes joined by a decoded separator. The
                    // listener receives the first code as a number and the second code appended to
                    // a decoded prefix: for codes 2 and -1004, notifyVideoError gets what = 2 and
                    // a message ending in "-1004".
                    reportPlayError(RewardVideoAdController.this, i + StringDecoder.decode("") + i1);
                    notifyVideoError(i, StringDecoder.decode("") + i1);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    long startTime = System.currentTimeMillis();
                    // Logs a skip; the skip position passed by the SDK is not used.
                    AppLogger.logInfo(getPositionId7(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    if (getCallback9(RewardVideoAdController.this) != null) {
                        getCallback11(RewardVideoAdController.this).onSkippedVideo();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long startTime = System.currentTimeMillis();
                    // Logs that the ad page was dismissed.
                    AppLogger.logInfo(getPositionId9(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    // The current page from AdManager is saved as the scene name just before
                    // onAdClosed, and only when a listener exists, so with no listener no scene is
                    // recorded.
                    if (getCallback14(RewardVideoAdController.this) != null) {
                        getReporter2(RewardVideoAdController.this)
                                .setSceneName(AdManager.getInstance().getCurrentPage());
                        getCallback13(RewardVideoAdController.this).onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onRewardVerify() {
                    long startTime = System.currentTimeMillis();
                    AppLogger.logInfo(getPositionId3(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    if (getCallback16(RewardVideoAdController.this) != null) {
                        // onAdRewarded receives null, so this path passes no reward data on.
                        getCallback5(RewardVideoAdController.this).onAdRewarded(null);
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onAdClicked() {
                    long startTime = System.currentTimeMillis();
                    AppLogger.logInfo(getPositionId8(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    // Click handling matches dismissal: the current page is recorded as the scene
                    // name, then onAdClicked is forwarded, and both are skipped when there is no
                    // listener.
                    if (getCallback6(RewardVideoAdController.this) != null) {
                        getReporter5(RewardVideoAdController.this)
                                .setSceneName(AdManager.getInstance().getCurrentPage());
                        getCallback18(RewardVideoAdController.this).onAdClicked();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }
            });

            // Logs the ad type from the inherited getAdType just before showing.
            AppLogger.logInfo(positionId, StringDecoder.decode("") + getAdType());
            // The playback config is always portrait, because showLandscape is given false.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false)//是否为横屏广告
                    .build();
            // 0 keeps the SDK default, 1 mutes the video, any other value enables sound
            if (soundMode != 0) {
                videoPlayConfig.setVideoSoundEnable(soundMode != 1);
            }
            // The record is added before showRewardVideoAd, so it already exists when
            // onVideoPlayStart or onVideoPlayError removes it.
            AdManager.getInstance().addShowRecord(cacheKey, labels);
            // Starts playback in the given Activity; all later progress arrives through the
            // interaction listener installed above.
            rewardVideoAd.showRewardVideoAd(currentActivity, videoPlayConfig);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }
}
