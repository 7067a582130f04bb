/*
 * Keeps one process-wide registry of ad platform objects. It is built from an AdPlatformFactory
 * when the instance is created, then extended from per-source configs by registerFromConfigs. Each
 * key resolves through CacheReader to an AdRequest2, or to an UnknownPlatform placeholder, and is
 * stored in a key-to-object map. Keys that register successfully are recorded in upper case in a
 * set. Two static maps, one of platform classes and one of AdPlatformInfo entries, sit outside the
 * instance. initialize must run before getInstance, and the methods that start SDK setup check
 * isInitialized, lock, then check again.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdSourceManager {

    /**
     * Set by initialize; getInstance throws while it is still null.
     */
    private static AdSourceManager instance;
    /**
     * Entries from tryRegister are keyed by the key passed in, while registerClass and
     * registerByKey use the object's own getPlatformKey().
     */
    private Map<String, AdRequest2> platforms;
    private AdPlatformFactory factory;
    /**
     * Holds upper-cased keys of successful registrations; getRegisteredKeys exposes it read-only.
     */
    private Set<String> registeredKeys;
    /**
     * Set after the first full pass of initDefaultPlatforms, so any later call returns at once.
     */
    private boolean finished = false;

    /**
     * A key found here sends registerFromConfigs down the class-instantiation path instead of the
     * CacheReader lookup.
     */
    private static final Map<String, Class<? extends AdRequest2>> platformClasses = new HashMap<>();

    /**
     * Keyed by sdkName and filled through registerInfo.
     */
    private static final Map<String, AdPlatformInfo> platformInfos = new HashMap<>();

    private final String[] defaultPlatformKeys = {StringDecoder.decode("")};

    private AdSourceManager(AdPlatformFactory factory) {
        this.factory = factory;
        this.registeredKeys = new HashSet<>();
        // Because registration runs in the constructor, the factory getters are read during
        // initialize and not again afterwards.
        registerPlatforms();
    }

    public static AdSourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    private void registerPlatforms() {

        if (platforms == null) {
            platforms = new HashMap<>();
        }else {
            platforms.clear();
        }

        // A key registers only when every value passed is non-empty. If any value is empty, the
        // key is skipped and gets no entry in platforms.
        tryRegister(StringDecoder.decode(""), factory.getAppId());
        tryRegister(StringDecoder.decode(""), factory.getAdSlotId());
        tryRegister(StringDecoder.decode(""), factory.getSecret());
        tryRegister(StringDecoder.decode(""), factory.getExtraA(), factory.getHasExtraA());
        tryRegister(StringDecoder.decode(""), factory.getAdSourceTag());
        tryRegister(StringDecoder.decode(""), factory.getAdMeta(), factory.getAdDesc());
        tryRegister(StringDecoder.decode(""), factory.getAdTrack());
        tryRegister(StringDecoder.decode(""), factory.getLabel());
        tryRegister(StringDecoder.decode(""), factory.getAdExtra());
        tryRegister(StringDecoder.decode(""), factory.getAdExtraFlag(), factory.getAdPlacement());
        tryRegister(StringDecoder.decode(""), factory.getAdLink());
        tryRegister(StringDecoder.decode(""), factory.getIconText());
        tryRegister(StringDecoder.decode(""), StringDecoder.decode(""));
        tryRegister(StringDecoder.decode(""), factory.getSign());
        tryRegister(StringDecoder.decode(""), factory.getTitleSuffix());
        tryRegister(StringDecoder.decode(""), factory.getAdIcon(), factory.getAdButton());
        tryRegister(StringDecoder.decode(""), factory.getAdTitleText());
        tryRegister(StringDecoder.decode(""), factory.getDesc2());

        // Default platforms start only when a config exists and the app is not in the background;
        // otherwise they wait for a later initDefaultPlatforms call.
        if (isAdsAllowed()) {
            initDefaultPlatforms();
        }
    }

    private void notifyCallback(AdInitCallback callback, boolean success, String message) {
        if (callback != null) {
            callback.onResult(success, message);
        }
    }

    /**
     * Returns whether a real platform was found, and returns false without touching platforms when
     * a value is empty. checkVersion either returns true or throws, so in practice the lookup
     * result alone decides whether the key is added to registeredKeys.
     */
    private boolean tryRegister(String key, String... values) {
        if (anyEmpty(values)) {
            return false;
        }
        boolean success = registerAndCheckReal(key);
        if (success && checkVersion(key)) {
            registeredKeys.add(key.toUpperCase());
        }
        return success;
    }

    /**
     * Instantiation failures are printed and swallowed, which leaves platforms and registeredKeys
     * unchanged.
     */
    private void registerClass(String key, Class<? extends AdRequest2> platformClass) {
        AdRequest2 platform = null;
        try {
            platform = platformClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (platform != null) {
            platforms.put(platform.getPlatformKey(), platform);
            registeredKeys.add(key.toUpperCase());
        }
    }

    /**
     * Differs from tryRegister in three ways: a key absent from platformClasses throws, empty
     * values log a warning before returning, and the object comes from reflection rather than
     * CacheReader.
     */
    private void registerByKey(String key, String... values) {
        Class<? extends AdRequest2> platformClass = platformClasses.get(key);
        if (platformClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        AdRequest2 platform = null;
        if (anyEmpty(values)) {
            AppLogger.logWarn(null, StringDecoder.decode("") + platformClass.getSimpleName() + StringDecoder.decode(""));
            return;
        }
        try {
            platform = platformClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logWarn(null, platformClass.getSimpleName() + StringDecoder.decode(""));
        }
        if (platform != null) {
            platforms.put(platform.getPlatformKey(), platform);
            registeredKeys.add(key.toUpperCase());
            AppLogger.logInfo(null, StringDecoder.decode("") + platform.getClass().getSimpleName());
        }
    }

    /**
     * A null or zero-length array counts as not empty, so a call with no values still proceeds to
     * registration. For example, anyEmpty("a", "") is true while anyEmpty() is false.
     */
    private boolean anyEmpty(String... arr) {
        if (arr == null || arr.length == 0) {
            return false;
        }
        for (String s : arr) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The placeholder is stored as well, so getPlatform gives an UnknownPlatform rather than null
     * for a key whose lookup failed. The return value only reports whether the lookup found a real
     * platform.
     */
    private boolean registerAndCheckReal(String key) {
        AdRequest2 platform = createPlatform(key);
        platforms.put(key, platform);
        return !(platform instanceof UnknownPlatform);
    }

    private boolean isAdsAllowed() {
        if (AppConfig.getConfig() == null) {
            return false;
        }
        if (AppForegroundManager.getInstance().isBackground()) {
            return false;
        }
        return true;
    }

    /**
     * Outside debug mode this always passes. In debug mode a stored code lower than the target,
     * such as 3 against 5, throws an exception naming the target, while a missing stored entry
     * passes.
     */
    private boolean checkVersion(String key) {
        if (!AppConfig.isDebugMode()) {
            return true;
        }
        AdVersionRegistry.TargetInfo registered = AdVersionRegistry.loadConfig(key);
        AdVersionRegistry.TargetInfo target = AdVersionRegistry.getTargetInfo(key);
        if (registered != null && registered.getCode() < target.getCode()) {
            throw new RuntimeException(StringDecoder.decode("") + key + StringDecoder.decode("") + target.getName());
        }
        return true;
    }

    public static void registerInfo(AdPlatformInfo info) {
        if (info == null || TextUtils.isEmpty(info.sdkName)) {
            return;
        }
        platformInfos.put(info.sdkName, info);
    }

    @Nullable
    public static AdPlatformInfo getPlatformInfo(String key) {
        return platformInfos.get(key);
    }

    /**
     * If an instance already exists, the factory passed to later calls is ignored.
     */
    public static AdSourceManager initialize(AdPlatformFactory factory) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(factory);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a fresh list, so changing it does not alter the registry.
     */
    public List<AdRequest2> getPlatforms() {
        return new ArrayList<>(platforms.values());
    }

    public void setAllEnabled(boolean enabled) {
        if (platforms == null) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }
        for (AdRequest2 p : platforms.values()) {
            p.setEnabled(enabled);
        }
    }

    /**
     * The callback gets one result per call: failure when no platform is stored, success right
     * away when it is already initialized, and otherwise whatever load reports. The recheck inside
     * the lock skips load when initialization finished while this thread was waiting.
     */
    public void requestPlatform(String key, AdInitCallback callback) {
        AdRequest2 platform = getPlatform(key);
        if (platform == null) {
            notifyCallback(callback, false, StringDecoder.decode(""));
            return;
        }
        if (!platform.isInitialized()) {
            synchronized (key) {
                if (!platform.isInitialized()) {
                    platform.load(AppConfig.getApplication(), AppConfig.getConfig(), new AdRequest2.ResultCallback() {
                        @Override
                        public void onResult(boolean s, String msg) {
                            relayCallback(AdSourceManager.this, callback, s, msg);
                        }
                    });
                } else {
                    notifyCallback(callback, true, "");
                }
            }
        } else {
            notifyCallback(callback, true, "");
        }
    }

    /**
     * Static bridge that lets the anonymous ResultCallback reach the private notifyCallback.
     */
    public static void relayCallback(AdSourceManager s, AdInitCallback callback, boolean success, String message) {
        s.notifyCallback(callback, success, message);
    }

    /**
     * Skips keys that are already in registeredKeys and keys whose config is null. Only non-empty
     * appId, appKey and appSecret are passed on, in that order, so a config holding only appId and
     * appSecret yields a two-element array.
     */
    public void registerFromConfigs() {
        Map<String, AdSourceIDConfig> configs = AdSourceConfigManager.getInstance().getAllConfigs();
        for (String key : configs.keySet()) {
            AdSourceIDConfig cfg = configs.get(key);
            if (registeredKeys.contains(key) || cfg == null) {
                AppLogger.logDebug(StringDecoder.decode(""),StringDecoder.decode("") + key + StringDecoder.decode(""));
                continue;
            }
            List<String> params = new ArrayList<>();
            if (!TextUtils.isEmpty(cfg.appId)) {
                params.add(cfg.appId);
            }
            if (!TextUtils.isEmpty(cfg.appKey)) {
                params.add(cfg.appKey);
            }
            if (!TextUtils.isEmpty(cfg.appSecret)) {
                params.add(cfg.appSecret);
            }
            String[] arr = params.toArray(new String[0]);
            if (AppConfig.isDebugMode()) {
                AppLogger.logDebug(StringDecoder.decode(""),StringDecoder.decode("") + key + " " + cfg.toString());
                // only the number of credentials is logged, not their values
                AppLogger.logDebug(StringDecoder.decode(""),StringDecoder.decode("") + key + " " + arr.length);
            }
            // The branch is chosen by the config map's key, but registration itself uses
            // cfg.platform.
            if (platformClasses.containsKey(key)) {
                AppLogger.logDebug(StringDecoder.decode(""),StringDecoder.decode(""));
                registerByKey(cfg.platform, arr);
            } else {
                AppLogger.logDebug(StringDecoder.decode(""),StringDecoder.decode(""));
                tryRegister(cfg.platform, arr);
            }
        }
    }

    /**
     * Keys with no stored platform are skipped. Checking isLoading avoids starting a second
     * initialize while one is already in progress.
     */
    public void initDefaultPlatforms() {
        if (finished) {
            return;
        }
        for (String key : defaultPlatformKeys) {
            AdRequest2 p = getPlatform(key);
            if (p != null && !p.isInitialized()) {
                synchronized (key) {
                    if (!p.isInitialized() && !p.isLoading()) {
                        p.initialize(AppConfig.getApplication(), AppConfig.getConfig());
                    }
                }
            }
        }
        finished = true;
    }

    public AdRequest2 getPlatform(String key) {
        return platforms.get(key);
    }

    /**
     * Never returns null. A CacheReader hit is returned as is; on a miss an error is logged and an
     * UnknownPlatform for the key is returned.
     */
    public AdRequest2 createPlatform(String key) {
        AdRequest2 p = CacheReader.read(key);
        if (p != null) {
            AppLogger.logInfo(StringDecoder.decode(""),StringDecoder.decode("") + key);
        } else {
            AppLogger.logError(StringDecoder.decode("")
                    ,StringDecoder.decode("") + key + StringDecoder.decode("") + key
                    + StringDecoder.decode("") + key
                    + StringDecoder.decode(""));
            p = new UnknownPlatform(key);
        }
        return p;
    }

    /**
     * Unlike initDefaultPlatforms, this does not check isLoading before calling initialize.
     */
    public void initPlatform(String key) {
        AdRequest2 p = getPlatform(key);
        if (p != null && !p.isInitialized()) {
            synchronized (key) {
                if (!p.isInitialized()) {
                    p.initialize(AppConfig.getApplication(), AppConfig.getConfig());
                }
            }
        }
    }

    /**
     * The returned view cannot be modified, but it reflects keys registered after it was obtained.
     */
    public Set<String> getRegisteredKeys() {
        return Collections.unmodifiableSet(registeredKeys);
    }
}
