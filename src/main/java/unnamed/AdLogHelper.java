/*
 * Formats debug diagnostics about ad configuration, loading, display and request setup, and writes
 * them through AppLogger only when AppConfig reports debug mode. Each public static method checks
 * that flag first, builds its text from StringDecoder pieces and its arguments, and picks logInfo
 * or logError from the outcome it is given. The only state shared between calls is reportedKeys,
 * which logAdConfig fills. logRequestDetails also schedules two delayed checks on TaskExecutor
 * that log later if setup has not progressed.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class AdLogHelper {

    // Ad ids that were already logged, so each one is reported only once.
    public static HashSet<String> reportedKeys;

    public static void logMessage(String message) {
        if (AppConfig.isDebugMode()) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
        }
    }

    public static void logBlank() {
        if (AppConfig.isDebugMode()) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static void logAdConfig(AdRequest2 adConfig) {
        if (!AppConfig.isDebugMode()) return;
        if (reportedKeys == null) {
            reportedKeys = new HashSet<>();
        }
        if (null != adConfig) {
            // The id is checked and then added, so only the first call for a given id reaches the
            // log line below; a null id is stored like any other key.
            if (reportedKeys.contains(adConfig.getAdId())) {
                return;
            }
            reportedKeys.add(adConfig.getAdId());
            // The registry's name is preferred; when loadConfig returns null the message falls
            // back to the SDK name from the request itself.
            AdVersionRegistry.TargetInfo targetInfo = AdVersionRegistry.loadConfig(adConfig.getAdId());
            AppLogger.logInfo(StringDecoder.decode(""),
                    StringDecoder.decode("") + adConfig.getAdId()
                            + StringDecoder.decode("") + (targetInfo != null ? targetInfo.getName() : adConfig.getSdkName()));
        }
    }

    public static void logText(String content) {
        if (AppConfig.isDebugMode()) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + content + StringDecoder.decode(""));
        }
    }

    public static void logError(String tag, ValueHolder conf) {
        if (AppConfig.isDebugMode()) {
            // When conf is null only the tag is logged and the code and label part is replaced by
            // an empty string.
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + (null != conf ? StringDecoder.decode("") + conf.getCode() + StringDecoder.decode("") + conf.getLabel() : ""));
        }
    }

    public static void logStatus(int code, String msg, boolean isLoaded, boolean isShow) {
        if (AppConfig.isDebugMode()) {
            String desc = "";
            // Codes 5, 6, 7, 10, 10029 and 10030 each add their own description right after the
            // number; any other code adds nothing there.
            if (5 == code) {
                desc = StringDecoder.decode("");
            } else if (6 == code) {
                desc = StringDecoder.decode("");
            } else if (7 == code) {
                desc = StringDecoder.decode("");
            } else if (10 == code) {
                desc = StringDecoder.decode("");
            } else if (10029 == code) {
                desc = StringDecoder.decode("");
            } else if (10030 == code) {
                desc = StringDecoder.decode("");
            }
            // isLoaded wins over isShow: with both true the first error branch runs, only isShow
            // alone logs as info, and both false also logs as error.
            if (isLoaded) {
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + code + desc + StringDecoder.decode("") + msg + StringDecoder.decode(""));
            } else if (isShow) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + code + desc + StringDecoder.decode("") + msg + StringDecoder.decode(""));
            } else {
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + code + desc + StringDecoder.decode("") + msg + StringDecoder.decode(""));
            }
        }
    }

    public static void logResult(int source, String label) {
        if (AppConfig.isDebugMode()) {
            String typeLabel = "";
            // For 183002 the suffix also depends on whether the configured SDK version equals 1;
            // 183004 gets one fixed suffix and every other source gets none.
            if (183002 == source) {
                typeLabel = StringDecoder.decode("") + StringDecoder.decode(AppConfig.getConfig().getSdkVersion() == 1 ? "" : "") + StringDecoder.decode("");
            } else if (183004 == source) {
                typeLabel = StringDecoder.decode("");
            }
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + source + StringDecoder.decode("") + label + typeLabel);
        }
    }

    public static void logPositionEvent(String failNotice, String triggerType) {
        if (AppConfig.isDebugMode()) {
            String message = StringDecoder.decode("") + failNotice + StringDecoder.decode("");

            // The strategy id is appended only when the position cache holds a config under this
            // key.
            PositionConfigBean cachedPtAdconfig = AdPositionCache.getPositionConfig(failNotice);
            if (cachedPtAdconfig != null) {
                message += StringDecoder.decode("") + cachedPtAdconfig.getStgId();
            }

            message += StringDecoder.decode("") + triggerType;
            // The checks run in order and the first matching substring wins, so a triggerType that
            // matches several groups gets only one suffix; triggerType must not be null since
            // contains is called on it.
            if (triggerType.contains(StringDecoder.decode(""))) {
                message += StringDecoder.decode("");
            } else if (triggerType.contains(StringDecoder.decode("")) || triggerType.contains(StringDecoder.decode("")) || triggerType.contains(StringDecoder.decode(""))) {
                message += StringDecoder.decode("");
            } else if (triggerType.contains(StringDecoder.decode("")) || triggerType.contains(StringDecoder.decode(""))) {
                message += StringDecoder.decode("");
            } else if (triggerType.contains(StringDecoder.decode(""))) {
                message += StringDecoder.decode("");
            }

            AppLogger.logInfo(StringDecoder.decode(""), message);
        }
    }

    public static void logRequestDetails(AdPlatformFactory factory) {
        if (!AppConfig.isDebugMode()) return;
        if (factory == null) return;
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

        StringBuilder input = new StringBuilder();
        input.append(StringDecoder.decode("")).append(factory.getType() == 1 ? StringDecoder.decode("") : StringDecoder.decode("")).append(factory.isFlagR() ? StringDecoder.decode("") : StringDecoder.decode(""));
        // Only type 1 with flagR false logs as info; every other combination logs as error with an
        // extra trailing piece.
        if (factory.getType() == 1 && !factory.isFlagR()) {
            AppLogger.logInfo(StringDecoder.decode(""), input.toString());
        } else {
            AppLogger.logError(StringDecoder.decode(""), input.toString() + StringDecoder.decode(""));
        }

        String channel = AppConfig.getChannelName();
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + factory.isFlagT() + StringDecoder.decode("") + channel + (StringDecoder.decode("").equals(channel) ? "" : StringDecoder.decode("")));

        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + (factory.isVisible() ? StringDecoder.decode("") : StringDecoder.decode("")));

        String userId = AppConfig.getUserIdOrDefault(AppConfig.getApplication());
        String deviceId = DeviceInfo2.getAndroidId(AppConfig.getApplication());
        // userId must be non-null because equals is called on it; a mismatch with the Android ID
        // logs both values as an error, a match logs the id once as info.
        if (!userId.equals(deviceId)) {
            AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + userId + StringDecoder.decode("") + deviceId + StringDecoder.decode(""));
        } else {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + userId);
        }

        // Five seconds later, logs an error if TaskManager still reports item 0 as not enabled.
        TaskExecutor.executeDelayed(() -> {
            if (!TaskManager.isItemEnabled(0)) {
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }, 5000L);

        // Sixty seconds later, logs an error if the AdPreloader singleton is not requesting at
        // that moment.
        TaskExecutor.executeDelayed(() -> {
            if (!AdPreloader.getInstance().isRequesting()) {
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }, 60000L);
    }

    public static void logSwitch(boolean enabled) {
        if (AppConfig.isDebugMode()) {
            if (enabled) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + AppConfig.getSettings().getVersion());
            } else {
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    public static void logResultDetail(UserInfoResponse info, String message) {
        if (AppConfig.isDebugMode()) {
            // TextUtils.isEmpty is true for both null and empty text, so either skips this line;
            // the two checks are independent and both lines can be written.
            if (!TextUtils.isEmpty(message)) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + message);
            }
            if (info != null) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + info.statusCode + StringDecoder.decode("") + info.message + StringDecoder.decode("") + info.active + StringDecoder.decode("") + info.name);
            }
        }
    }

    public static void logLevel(String message, boolean success) {
        if (AppConfig.isDebugMode()) {
            if (success) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
            } else {
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
            }
        }
    }

    public static void logConsent(boolean forceLog) {
        if (!AppConfig.isDebugMode()) return;
        // forceLog skips the readiness check, so passing true always logs the info line.
        if (!forceLog && !ConfigManager2.getInstance().isReady()) {
            AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static void logLoader(String currTime, AdLoader lastGroup) {
        if (!AppConfig.isDebugMode()) return;
        String msg = StringDecoder.decode("") + currTime + StringDecoder.decode("");
        // The position name is appended only when both the loader and its position config are
        // present; otherwise the message carries just the time.
        if (lastGroup != null && lastGroup.getPositionConfig() != null) {
            msg += StringDecoder.decode("") + lastGroup.getPositionConfig().getAdPosName();
        }

        AppLogger.logInfo(StringDecoder.decode(""), msg);
    }
}
