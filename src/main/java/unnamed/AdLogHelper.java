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
            Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
        }
    }

    public static void logBlank() {
        if (AppConfig.isDebugMode()) {
            Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static void logAdConfig(AdRequest2 adConfig) {
        if (!AppConfig.isDebugMode()) return;
        if (reportedKeys == null) {
            reportedKeys = new HashSet<>();
        }
        if (null != adConfig) {
            if (reportedKeys.contains(adConfig.getAdId())) {
                return;
            }
            reportedKeys.add(adConfig.getAdId());
            AdVersionRegistry.TargetInfo targetInfo = AdVersionRegistry.loadConfig(adConfig.getAdId());
            Logger.logInfo(StringDecoder.decode(""),
                    StringDecoder.decode("") + adConfig.getAdId()
                            + StringDecoder.decode("") + (targetInfo != null ? targetInfo.getName() : adConfig.getAdType()));
        }
    }

    public static void logText(String content) {
        if (AppConfig.isDebugMode()) {
            Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + content + StringDecoder.decode(""));
        }
    }

    public static void logError(String tag, ValueHolder conf) {
        if (AppConfig.isDebugMode()) {
            Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + (null != conf ? StringDecoder.decode("") + conf.getCode() + StringDecoder.decode("") + conf.getLabel() : ""));
        }
    }

    public static void logStatus(int code, String msg, boolean isLoaded, boolean isShow) {
        if (AppConfig.isDebugMode()) {
            String desc = "";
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
            if (isLoaded) {
                Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + code + desc + StringDecoder.decode("") + msg + StringDecoder.decode(""));
            } else if (isShow) {
                Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + code + desc + StringDecoder.decode("") + msg + StringDecoder.decode(""));
            } else {
                Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + code + desc + StringDecoder.decode("") + msg + StringDecoder.decode(""));
            }
        }
    }

    public static void logResult(int source, String label) {
        if (AppConfig.isDebugMode()) {
            String typeLabel = "";
            if (183002 == source) {
                typeLabel = StringDecoder.decode("") + StringDecoder.decode(AppConfig.getConfig().getSdkVersion() == 1 ? "" : "") + StringDecoder.decode("");
            } else if (183004 == source) {
                typeLabel = StringDecoder.decode("");
            }
            Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + source + StringDecoder.decode("") + label + typeLabel);
        }
    }

    public static void logPositionEvent(String failNotice, String triggerType) {
        if (AppConfig.isDebugMode()) {
            String message = StringDecoder.decode("") + failNotice + StringDecoder.decode("");

            PositionConfigBean cachedPtAdconfig = AdPositionCache.getPositionConfig(failNotice);
            if (cachedPtAdconfig != null) {
                message += StringDecoder.decode("") + cachedPtAdconfig.getStgId();
            }

            message += StringDecoder.decode("") + triggerType;
            if (triggerType.contains(StringDecoder.decode(""))) {
                message += StringDecoder.decode("");
            } else if (triggerType.contains(StringDecoder.decode("")) || triggerType.contains(StringDecoder.decode("")) || triggerType.contains(StringDecoder.decode(""))) {
                message += StringDecoder.decode("");
            } else if (triggerType.contains(StringDecoder.decode("")) || triggerType.contains(StringDecoder.decode(""))) {
                message += StringDecoder.decode("");
            } else if (triggerType.contains(StringDecoder.decode(""))) {
                message += StringDecoder.decode("");
            }

            Logger.logInfo(StringDecoder.decode(""), message);
        }
    }

    public static void logRequestDetails(AdPlatformFactory factory) {
        if (!AppConfig.isDebugMode()) return;
        if (factory == null) return;
        Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

        StringBuilder input = new StringBuilder();
        input.append(StringDecoder.decode("")).append(factory.getType() == 1 ? StringDecoder.decode("") : StringDecoder.decode("")).append(factory.isFlagR() ? StringDecoder.decode("") : StringDecoder.decode(""));
        if (factory.getType() == 1 && !factory.isFlagR()) {
            Logger.logInfo(StringDecoder.decode(""), input.toString());
        } else {
            Logger.logError(StringDecoder.decode(""), input.toString() + StringDecoder.decode(""));
        }

        String channel = AppConfig.getChannelName();
        Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + factory.isFlagT() + StringDecoder.decode("") + channel + (StringDecoder.decode("").equals(channel) ? "" : StringDecoder.decode("")));

        Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + (factory.isVisible() ? StringDecoder.decode("") : StringDecoder.decode("")));

        String userId = AppConfig.getUserIdOrDefault(AppConfig.getApplication());
        String deviceId = DeviceInfo2.getAndroidId(AppConfig.getApplication());
        if (!userId.equals(deviceId)) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + userId + StringDecoder.decode("") + deviceId + StringDecoder.decode(""));
        } else {
            Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + userId);
        }

        TaskExecutor.execute(() -> {
            if (!TaskManager.isItemEnabled(0)) {
                Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }, 5000L);

        TaskExecutor.execute(() -> {
            if (!AdPreloader.getInstance().isRequesting()) {
                Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }, 60000L);
    }

    public static void logSwitch(boolean enabled) {
        if (AppConfig.isDebugMode()) {
            if (enabled) {
                Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + AppConfig.getSettings().getVersion());
            } else {
                Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    public static void logResultDetail(UserInfoResponse info, String message) {
        if (AppConfig.isDebugMode()) {
            if (!TextUtils.isEmpty(message)) {
                Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + message);
            }
            if (info != null) {
                Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + info.code + StringDecoder.decode("") + info.label + StringDecoder.decode("") + info.status + StringDecoder.decode("") + info.name);
            }
        }
    }

    public static void logLevel(String message, boolean success) {
        if (AppConfig.isDebugMode()) {
            if (success) {
                Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
            } else {
                Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
            }
        }
    }

    public static void logConsent(boolean forceLog) {
        if (!AppConfig.isDebugMode()) return;
        if (!forceLog && !ConfigManager2.getInstance().isReady()) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static void logLoader(String currTime, AdLoader lastGroup) {
        if (!AppConfig.isDebugMode()) return;
        String msg = StringDecoder.decode("") + currTime + StringDecoder.decode("");
        if (lastGroup != null && lastGroup.getPositionConfig() != null) {
            msg += StringDecoder.decode("") + lastGroup.getPositionConfig().getPositionName();
        }

        Logger.logInfo(StringDecoder.decode(""), msg);
    }
}
