/*
 * Resolves string keys to an ad version's target code and name by two routes. getTargetInfo looks
 * the key up in the static versionMap and reads the code and name from the AdVersion constant,
 * building a fresh result on each call. loadConfig instead asks AdSourceManager for platform info
 * and stores the result in configCache, so later calls with the same key return the same
 * TargetInfo instance. preloadAll fills that cache by running loadConfig for every versionMap key.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdVersionRegistry {

    public static final String PRIMARY_KEY = StringDecoder.decode("");
    public static final String SECONDARY_KEY = StringDecoder.decode("");

    /**
     * Filled once by the static initializer below; getTargetInfo and preloadAll only read it.
     */
    public static final Map<String, AdVersion> versionMap = new HashMap<>();
    /**
     * Cache for loadConfig, keyed by the caller's key. Only successful lookups are stored, and
     * each stored TargetInfo instance is shared by every caller that asks for that key.
     */
    public static final Map<String, TargetInfo> configCache = new HashMap<>();

    static {
        versionMap.put(StringDecoder.decode(""), AdVersion.CSJ);
        versionMap.put(StringDecoder.decode(""), AdVersion.GDT);
        versionMap.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        versionMap.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        versionMap.put(StringDecoder.decode(""), AdVersion.BAIDU);
        versionMap.put(StringDecoder.decode(""), AdVersion.Sigmob);
        versionMap.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        versionMap.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        versionMap.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        versionMap.put(StringDecoder.decode(""), AdVersion.TopOn);
        versionMap.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        versionMap.put(StringDecoder.decode(""), AdVersion.OPPO);
        versionMap.put(StringDecoder.decode(""), AdVersion.VIVO);
        versionMap.put(StringDecoder.decode(""), AdVersion.TANX);
        versionMap.put(StringDecoder.decode(""), AdVersion.ZJ);
        versionMap.put(StringDecoder.decode(""), AdVersion.METEOR);
    }

    /**
     * Returns the cached TargetInfo when there is one. Otherwise it copies targetCode and
     * targetName from AdSourceManager's platform info into a new TargetInfo and caches it. A null
     * platform info returns null and caches nothing, so the next call for that key asks
     * AdSourceManager again.
     */
    public static TargetInfo loadConfig(String key) {
        long current = System.currentTimeMillis();
        if (configCache.containsKey(key)) {
            TargetInfo result = configCache.get(key);
            if (current + 1737613216196L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
            return result;
        }
        AdPlatformInfo platformInfo = AdSourceManager.getPlatformInfo(key);
        if (platformInfo == null) {
            if (current + 1737613216196L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
            return null;
        }
        TargetInfo info = new TargetInfo();
        info.code = platformInfo.targetCode;
        info.name = platformInfo.targetName;
        configCache.put(key, info);
        if (current + 1737613216196L < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
        return info;
    }

    /**
     * Never returns null. For a key missing from versionMap the result keeps its field defaults,
     * so callers see code 0 and name null for unknown keys.
     */
    @NonNull
    public static TargetInfo getTargetInfo(String primaryKey) {
        long current = System.currentTimeMillis();
        TargetInfo result = new TargetInfo();
        AdVersion version = versionMap.get(primaryKey);
        if (version == null) {
            if (current + 1737613216196L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
            return result;
        }
        result.code = version.getTargetCode();
        result.name = version.getTargetName();
        if (current + 1737613216196L < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
        return result;
    }

    /**
     * Calls loadConfig for each versionMap key. Keys whose platform info is null leave no cache
     * entry.
     */
    public static void preloadAll() {
        long current = System.currentTimeMillis();
        Set<String> primaryKeys = versionMap.keySet();
        for (String primaryKey : primaryKeys) {
            loadConfig(primaryKey);
        }
        if (current + 1737613216196L < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
    }

    /**
     * Mutable holder with public fields; the getters return the same values as direct field
     * access.
     */
    public static final class TargetInfo {
        public int code;
        public String name;

        public int getCode() {
            long current = System.currentTimeMillis();
            int value = this.code;
            if (current + 1737613216196L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
            return value;
        }

        public String getName() {
            long current = System.currentTimeMillis();
            String value = this.name;
            if (current + 1737613216196L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
            return value;
        }
    }
}
