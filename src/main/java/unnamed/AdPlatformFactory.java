/*
 * Holds a large set of ad and app configuration values, built through the nested Builder, which
 * records for some fields whether a value was given so build() can choose a static default
 * instead. Most getters return a stored field directly. Many string getters first pass the stored
 * value through resolveConfigValue, which prefers a non-empty id or key from
 * AdSourceConfigManager's per-source map. The short getters at the end expose the same fields
 * under other names and skip that lookup, so the two kinds can disagree. getMode normalises the
 * stored mode and writes it back, a few setters change fields after construction, and toBuilder
 * copies the raw fields back into a fresh Builder.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.talratra.guang.base.log.LogConfigE;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPlatformFactory {

    /**
     * Equals the 1 that getTypeDefault supplies, so a Builder that never calls withType builds an
     * object of this type.
     */
    public static final int TYPE_AD_FIRST = 1;
    /**
     * Only an explicit withType(2) or a direct constructor call produces this type; build() falls
     * back to 1, not 2.
     */
    public static final int TYPE_AD_SECOND = 2;

    /**
     * Passing this value to setMode or withMode makes getMode return 30, because getMode raises
     * any positive value below 30 to 30.
     */
    public static final int MODE_DEFAULT = 1;
    /**
     * Matches the 0 that getModeDefault supplies and the 0 that getMode returns for any stored
     * value of zero or less.
     */
    public static final int MODE_NONE = 0;

    /**
     * Becomes 1 through getTypeDefault when the Builder's typeSet flag is false.
     */
    private int type;
    /**
     * Has no Builder default flag, so an unset value builds as false; the Builder's autoStart
     * writes here and isAdEnabled reads it.
     */
    private boolean enabled;
    private String title;
    private String subtitle;
    private String imageUrl;
    /**
     * Raw value. getAppId and the Baidu-named getters may replace it with a configured id, while
     * getAdId returns it unchanged.
     */
    private String appId;
    /**
     * Read back through two paths: getAppName runs the config lookup and getAppKey does not. The
     * Builder's appKey method writes here, but its appName method does not.
     */
    private String appName;
    /**
     * Also returned by getWxAppId.
     */
    private String packageName;
    private String sign;
    private String content;
    private String pageKey;
    private String tag;
    private String label;
    private String button;
    private String buttonText;
    /**
     * Also returned by getRetryCount. It has no default flag, so it stays 0 unless withWidth is
     * called.
     */
    private int width;
    private int height;
    private String url;
    private String deepLink;
    private AppConfig.ResultCallback resultCallback;
    private String pageTitle;
    /**
     * setKey writes here after construction. getCacheKey can still return a configured appKey for
     * its source instead of this value.
     */
    private String cacheKey;
    private String pageId;
    private String loadUrl;
    private String secret;
    private String clickUrl;
    private String showUrl;
    private String closeUrl;
    private String errorUrl;
    private String reportUrl;
    private String extraA;
    private String hasExtraA;
    /**
     * Becomes true when withFlagA was never called. It is one of only two flags whose fallback is
     * true, flagN being the other. isDebug returns it.
     */
    private boolean flagA;
    /**
     * build() uses getChannelDefault only when withChannel (or channel) was never called. An
     * explicit withChannel(null) keeps null, because the channelSet flag, not the value, decides.
     */
    private String channel;
    /**
     * Like channel, an explicit null from withBackupUrl is kept, and the default applies only when
     * the setter was never called.
     */
    private String backupUrl;
    /**
     * Holds the same list reference the Builder received; getTags and toBuilder hand that
     * reference on.
     */
    private List<String> tags;
    /**
     * Has no default flag, so it builds as false unless withFlagB or preload is called;
     * isAdsAllowed reads it.
     */
    private boolean flagB;
    private boolean flagC;
    private String titleSuffix;
    private String iconText;
    private String adDesc;
    private String adIcon;
    private String adTitleText;
    private String adButton;
    private String adLink;
    private String adTrack;
    private boolean flagD;
    private boolean flagE;
    /**
     * Falls back to false through getFlagFDefault when unset; isFirstLaunch returns the same
     * field.
     */
    @Deprecated
    private boolean flagF;
    private String adExtra;
    private String adExtraFlag;
    private String adPlacement;
    private String adSlotId;
    private String adSourceTag;
    /**
     * Has no default flag, so it is false unless withFlagG is called; isFlagValid returns it.
     */
    private boolean flagG;
    /**
     * Falls back to false when unset; isSupportGroupPackages returns it.
     */
    private boolean flagH;
    /**
     * Falls back to -1 when withCount was never called; getAdCacheTime returns it.
     */
    private int count;
    private boolean flagI;
    private boolean flagJ;
    private String adMeta;
    private boolean flagK;
    private Class<? extends AdAdapter> adAdapterClass;
    private Class<? extends ClickHandler> clickHandlerClass;
    private ResultListener resultListener;
    private AdSlotCallback slot;
    private Class<? extends Activity> activityClass;
    private AdRenderer renderer;
    private String subtitleExtra;
    private String desc2;
    private boolean flagL;
    /**
     * Null by default, because getLogConfigDefault yields null when withConfigs was never called.
     */
    private LogConfigE[] configs;
    private boolean flagM;
    /**
     * Falls back to 0 when unset; getLogLevel returns it.
     */
    private int level;
    private List<String> tagList;
    /**
     * Falls back to 0 when unset; getPreloadCount returns it.
     */
    private int priority;
    private AdSchedule schedule;
    /**
     * Falls back to true when withFlagN was never called.
     */
    private boolean flagN;
    private boolean flagO;
    private boolean flagP;
    /**
     * Stored raw by the constructor and setMode, then normalised in place by getMode, so its value
     * can change on a read.
     */
    private int mode;
    /**
     * An empty HashMap when the Builder never received or created one; entries added by the
     * Builder's keep method end up here.
     */
    private Map<String, List<String>> extraMap;

    /**
     * Parameters are positional and must stay in the same order as the argument list in
     * Builder.build(). Adding a field means updating the field list, this signature, build(),
     * toBuilder() and the Builder's toString together. Each argument is stored as given, with no
     * defaulting or checking, so lists, arrays, maps and callbacks stay shared with whoever passed
     * them.
     */
    public AdPlatformFactory(int typeValue,
                             boolean enabledValue,
                             String titleValue,
                             String subtitleValue,
                             String imageUrlValue,
                             String appIdValue,
                             String appNameValue,
                             String packageNameValue,
                             String signValue,
                             String contentValue,
                             String pageKeyValue,
                             String tagValue,
                             String labelValue,
                             String buttonValue,
                             String buttonTextValue,
                             int widthValue,
                             int heightValue,
                             String urlValue,
                             String deepLinkValue,
                             AppConfig.ResultCallback resultCallbackValue,
                             String pageTitleValue,
                             String cacheKeyValue,
                             String pageIdValue,
                             String loadUrlValue,
                             String secretValue,
                             String clickUrlValue,
                             String showUrlValue,
                             String closeUrlValue,
                             String errorUrlValue,
                             String reportUrlValue,
                             String extraAValue,
                             String hasExtraAValue,
                             boolean flagAValue,
                             String channelValue,
                             String backupUrlValue,
                             List<String> tagsValue,
                             boolean flagBValue,
                             boolean flagCValue,
                             String titleSuffixValue,
                             String iconTextValue,
                             String adDescValue,
                             String adIconValue,
                             String adTitleTextValue,
                             String adButtonValue,
                             String adLinkValue,
                             String adTrackValue,
                             boolean flagDValue,
                             boolean flagEValue,
                             boolean flagFValue,
                             String adExtraValue,
                             String adExtraFlagValue,
                             String adPlacementValue,
                             String adSlotIdValue,
                             String adSourceTagValue,
                             boolean flagGValue,
                             boolean flagHValue,
                             int countValue,
                             boolean flagIValue,
                             boolean flagJValue,
                             String adMetaValue,
                             boolean flagKValue,
                             Class<? extends AdAdapter> adAdapterClassValue,
                             Class<? extends ClickHandler> clickHandlerClassValue,
                             ResultListener resultListenerValue,
                             AdSlotCallback slotValue,
                             Class<? extends Activity> activityClassValue,
                             AdRenderer rendererValue,
                             String subtitleExtraValue,
                             String desc2Value,
                             boolean flagLValue,
                             LogConfigE[] configsValue,
                             boolean flagMValue,
                             int levelValue,
                             List<String> tagListValue,
                             int priorityValue,
                             AdSchedule scheduleValue,
                             boolean flagNValue,
                             boolean flagOValue,
                             boolean flagPValue,
                             int modeValue,
                             Map<String, List<String>> extraMapValue) {
        this.type = typeValue;
        this.enabled = enabledValue;
        this.title = titleValue;
        this.subtitle = subtitleValue;
        this.imageUrl = imageUrlValue;
        this.appId = appIdValue;
        this.appName = appNameValue;
        this.packageName = packageNameValue;
        this.sign = signValue;
        this.content = contentValue;
        this.pageKey = pageKeyValue;
        this.tag = tagValue;
        this.label = labelValue;
        this.button = buttonValue;
        this.buttonText = buttonTextValue;
        this.width = widthValue;
        this.height = heightValue;
        this.url = urlValue;
        this.deepLink = deepLinkValue;
        this.resultCallback = resultCallbackValue;
        this.pageTitle = pageTitleValue;
        this.cacheKey = cacheKeyValue;
        this.pageId = pageIdValue;
        this.loadUrl = loadUrlValue;
        this.secret = secretValue;
        this.clickUrl = clickUrlValue;
        this.showUrl = showUrlValue;
        this.closeUrl = closeUrlValue;
        this.errorUrl = errorUrlValue;
        this.reportUrl = reportUrlValue;
        this.extraA = extraAValue;
        this.hasExtraA = hasExtraAValue;
        this.flagA = flagAValue;
        this.channel = channelValue;
        this.backupUrl = backupUrlValue;
        this.tags = tagsValue;
        this.flagB = flagBValue;
        this.flagC = flagCValue;
        this.titleSuffix = titleSuffixValue;
        this.iconText = iconTextValue;
        this.adDesc = adDescValue;
        this.adIcon = adIconValue;
        this.adTitleText = adTitleTextValue;
        this.adButton = adButtonValue;
        this.adLink = adLinkValue;
        this.adTrack = adTrackValue;
        this.flagD = flagDValue;
        this.flagE = flagEValue;
        this.flagF = flagFValue;
        this.adExtra = adExtraValue;
        this.adExtraFlag = adExtraFlagValue;
        this.adPlacement = adPlacementValue;
        this.adSlotId = adSlotIdValue;
        this.adSourceTag = adSourceTagValue;
        this.flagG = flagGValue;
        this.flagH = flagHValue;
        this.count = countValue;
        this.flagI = flagIValue;
        this.flagJ = flagJValue;
        this.adMeta = adMetaValue;
        this.flagK = flagKValue;
        this.adAdapterClass = adAdapterClassValue;
        this.clickHandlerClass = clickHandlerClassValue;
        this.resultListener = resultListenerValue;
        this.slot = slotValue;
        this.activityClass = activityClassValue;
        this.renderer = rendererValue;
        this.subtitleExtra = subtitleExtraValue;
        this.desc2 = desc2Value;
        this.flagL = flagLValue;
        this.configs = configsValue;
        this.flagM = flagMValue;
        this.level = levelValue;
        this.tagList = tagListValue;
        this.priority = priorityValue;
        this.schedule = scheduleValue;
        this.flagN = flagNValue;
        this.flagO = flagOValue;
        this.flagP = flagPValue;
        this.mode = modeValue;
        this.extraMap = extraMapValue;
    }

    /**
     * Looks up the ad source's configured id (0), key (1) or secret (2); falls back to the given value
     * when the type is -1 or no non-empty configured value exists.
     */
    private String resolveConfigValue(String fallbackValue, String sourceName, int fieldType) {
        long __startTime = System.currentTimeMillis();
        // Type -1 returns the caller's value before the config map is touched, so no lookup or
        // logging happens on this path.
        if (fieldType == -1) {
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216313L) {
                System.out.println(__elapsed + "");
            }
            return fallbackValue;
        }
        // The map is fetched from the AdSourceConfigManager singleton on every call rather than
        // kept in a field, so each getter call sees what the manager returns at that moment.
        Map<String, AdSourceIDConfig> configMap = AdSourceConfigManager.getInstance().getAppIdConfigMap();
        // Keys are compared in upper case. For example, a source name "baidu" finds an entry
        // stored under "BAIDU" but not one stored under "Baidu".
        String upperName = sourceName.toUpperCase();
        // A key that is present but mapped to null passes containsKey, is stopped by the null
        // check below, and ends at the fallback.
        if (configMap.containsKey(upperName)) {
            AdSourceIDConfig configE = configMap.get(upperName);
            if (configE != null) {
                String newValue = null;
                // Type 0 reads the configured appId, 1 the appKey and 2 the appSecret. Any other
                // number leaves newValue null, so the method falls through to the fallback.
                switch (fieldType) {
                    case 0:
                        newValue = configE.appId;
                        break;
                    case 1:
                        newValue = configE.appKey;
                        break;
                    case 2:
                        newValue = configE.appSecret;
                        break;
                }
                // TextUtils.isEmpty treats null and "" alike, so a blank configured value never
                // overrides the stored one. For example, stored "A1" with configured appId ""
                // returns "A1", while configured appId "C9" returns "C9".
                if (!TextUtils.isEmpty(newValue)) {
                    // Writes a debug line with the source name and the value chosen before
                    // returning it.
                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + sourceName + StringDecoder.decode("") + newValue);
                    long __elapsed = System.currentTimeMillis() - __startTime;
                    if (__elapsed > 1737613216313L) {
                        System.out.println(__elapsed + "");
                    }
                    return newValue;
                }
            }
        }
        // Reached when the source is absent from the map, its entry is null, or the selected value
        // is empty. It logs the fallback and returns it, and the fallback may itself be null.
        AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + sourceName + StringDecoder.decode("") + fallbackValue);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return fallbackValue;
    }

    /**
     * Feeds getPriorityDefault, so an unset priority builds as 0.
     */
    private static int zeroDefault() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return 0;
    }

    /**
     * Used by build() when withFlagH was never called; it yields false through flagHFallback.
     */
    public static boolean getFlagHDefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagHFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Used by build() when withFlagL was never called; it yields false.
     */
    public static boolean getFlagLDefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagLFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Used by build() when withFlagO was never called; it yields false, which setFlagO can later
     * change.
     */
    public static boolean getFlagODefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagOFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Feeds getTypeDefault, so an unset type builds as 1, the value of TYPE_AD_FIRST.
     */
    private static int oneInt() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return 1;
    }

    /**
     * False fallback behind getFlagFDefault for the deprecated flag that isFlagF and isFirstLaunch
     * both read.
     */
    private static boolean flagFFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return false;
    }

    /**
     * Produces the channel used only when neither withChannel nor channel was called on the
     * Builder.
     */
    private static String channelFallback() {
        long __startTime = System.currentTimeMillis();
        String value = StringDecoder.decode("");
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * False fallback behind getFlagIDefault; isFlagI and isFlagR read the resulting field.
     */
    private static boolean flagIFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return false;
    }

    /**
     * False fallback behind getFlagKDefault.
     */
    private static boolean flagKFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return false;
    }

    /**
     * Used by build() when withPriority was never called; it yields 0 through zeroDefault, which
     * is what getPriority and getPreloadCount then report.
     */
    public static int getPriorityDefault() {
        long __startTime = System.currentTimeMillis();
        int value = zeroDefault();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Returns true, so flagN is on unless the Builder explicitly passes false to withFlagN.
     */
    private static boolean flagNFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return true;
    }

    /**
     * Used by build() when withCount was never called; the -1 is what getCount and getAdCacheTime
     * report then.
     */
    public static int getCountDefault() {
        long __startTime = System.currentTimeMillis();
        int value = intMinusOne();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Used by build() when withType was never called; the 1 equals TYPE_AD_FIRST.
     */
    public static int getTypeDefault() {
        long __startTime = System.currentTimeMillis();
        int value = oneInt();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * False fallback behind getFlagJDefault; isFlagJ and isRewardOnly read the field.
     */
    private static boolean flagJFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return false;
    }

    /**
     * Produces the backup URL used only when withBackupUrl was never called.
     */
    private static String backupUrlFallback() {
        long __startTime = System.currentTimeMillis();
        String value = StringDecoder.decode("");
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Used by build() when withConfigs was never called. The result is null, so callers of
     * getConfigs or getLogConfigs must handle a null array.
     */
    public static LogConfigE[] getLogConfigDefault() {
        long __startTime = System.currentTimeMillis();
        LogConfigE[] value = nullLogConfigs();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * False fallback behind getFlagODefault.
     */
    private static boolean flagOFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return false;
    }

    /**
     * Used by build() when withLevel was never called; it yields 0, which getLevel and getLogLevel
     * then report.
     */
    public static int getLevelDefault() {
        long __startTime = System.currentTimeMillis();
        int value = levelFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Used by build() when withBackupUrl was never called; it returns whatever backupUrlFallback
     * produces.
     */
    public static String getBackupUrlDefault() {
        long __startTime = System.currentTimeMillis();
        String value = backupUrlFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Source of the null array that getLogConfigDefault hands to build().
     */
    private static LogConfigE[] nullLogConfigs() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return null;
    }

    /**
     * Used by build() when withFlagJ was never called; it yields false.
     */
    public static boolean getFlagJDefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagJFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Returns a new HashMap on every call, so each object built without an explicit map gets its
     * own mutable map instead of sharing one.
     */
    public static Map getDefaultMap() {
        long __startTime = System.currentTimeMillis();
        Map<String, List<String>> value = newEmptyMap();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Returns true, which makes flagA (and so isDebug) on unless withFlagA(false) is called.
     */
    private static boolean flagAFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return true;
    }

    /**
     * Used by build() when neither withMode nor mode was called. The 0 it yields is kept as 0 by
     * getMode.
     */
    public static int getModeDefault() {
        long __startTime = System.currentTimeMillis();
        int value = modeFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Used by build() when withFlagI was never called; it yields false.
     */
    public static boolean getFlagIDefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagIFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Zero fallback behind getModeDefault, equal to MODE_NONE.
     */
    private static int modeFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return 0;
    }

    /**
     * Returns a Builder with every field unset, so calling build() on it straight away applies all
     * the static defaults.
     */
    public static Builder builder() {
        long __startTime = System.currentTimeMillis();
        Builder builder = new Builder();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return builder;
    }

    /**
     * Used by build() when withFlagN was never called; it yields true.
     */
    public static boolean getFlagNDefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagNFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Source of the -1 that getCountDefault supplies for an unset count.
     */
    private static int intMinusOne() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return -1;
    }

    /**
     * Used by build() when withFlagF was never called; it yields false.
     */
    public static boolean getFlagFDefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagFFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Used by build() when withFlagK was never called; it yields false.
     */
    public static boolean getFlagKDefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagKFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * False fallback behind getFlagLDefault.
     */
    private static boolean flagLFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return false;
    }

    /**
     * Used by build() when withFlagE was never called; it yields false, which isFlagE and
     * isSkipped then report.
     */
    public static boolean getFlagEDefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagEFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * False fallback behind getFlagEDefault.
     */
    private static boolean flagEFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return false;
    }

    /**
     * Builds the fresh map behind getDefaultMap; a new instance is made per call, so no two
     * objects share a default map.
     */
    private static Map<String, List<String>> newEmptyMap() {
        long __startTime = System.currentTimeMillis();
        HashMap<String, List<String>> map = new HashMap<>();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return map;
    }

    /**
     * Used by build() when withFlagA was never called; it yields true.
     */
    public static boolean getFlagADefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagAFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * False fallback behind getFlagPDefault; isFlagP and isVisible read the field.
     */
    private static boolean flagPFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return false;
    }

    /**
     * Zero fallback behind getLevelDefault.
     */
    private static int levelFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return 0;
    }

    /**
     * Used by build() when withChannel was never called; it returns whatever channelFallback
     * produces.
     */
    public static String getChannelDefault() {
        long __startTime = System.currentTimeMillis();
        String value = channelFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Used by build() when withFlagP was never called; it yields false.
     */
    public static boolean getFlagPDefault() {
        long __startTime = System.currentTimeMillis();
        boolean value = flagPFallback();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * False fallback behind getFlagHDefault.
     */
    private static boolean flagHFallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return false;
    }

    /**
     * Reads the same field as getPageKey, and neither consults the config map.
     */
    public String getPageKeyValue() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return pageKey;
    }

    public String getAdTitleText() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return adTitleText;
    }

    public Class<? extends AdAdapter> getAdAdapterClass() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return adAdapterClass;
    }

    public ResultListener getResultListener() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return resultListener;
    }

    /**
     * Changes the key after construction. A later toBuilder carries the new value forward.
     */
    public void setPageKey(String pageKey) {
        long __startTime = System.currentTimeMillis();
        this.pageKey = pageKey;
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
    }

    /**
     * Substitutes the StringDecoder value when the stored adExtra is null or empty, so callers do
     * not receive null from here. The field itself is not changed, and toBuilder still copies the
     * raw value.
     */
    public String getAdExtra() {
        long __startTime = System.currentTimeMillis();
        String value = TextUtils.isEmpty(adExtra) ? StringDecoder.decode("") : adExtra;
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    public String getButton() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return button;
    }

    /**
     * Returns 1 for an object built without withType.
     */
    public int getType() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return type;
    }

    /**
     * Returns false unless withFlagH(true) was called, because the fallback is false;
     * isSupportGroupPackages reads the same field.
     */
    public boolean isFlagH() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagH;
    }

    public AppConfig.ResultCallback getResultCallback() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return resultCallback;
    }

    /**
     * Returns 0 unless withLevel was called; getLogLevel reads the same field.
     */
    public int getLevel() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return level;
    }

    /**
     * Passes type 1, so a non-empty configured appKey for the named source replaces the stored
     * tag.
     */
    public String getAdSourceTag() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(adSourceTag, StringDecoder.decode(""), 1);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Passes type 0, so a non-empty configured appId for the named source replaces the stored URL.
     */
    public String getErrorUrl() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(errorUrl, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Returns true for an object built without withFlagA, since its fallback is true.
     */
    public boolean isFlagA() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagA;
    }

    public boolean isFlagB() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagB;
    }

    /**
     * Ignores every field of this object and returns whatever AppConfig.getDeviceTag gives at call
     * time.
     */
    public String getBackupAppIdValue() {
        long __startTime = System.currentTimeMillis();
        String value = AppConfig.getDeviceTag();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    public AdRenderer getRenderer() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return renderer;
    }

    /**
     * Passes type 0, so a configured appId can replace the stored appName. getAppKey reads the
     * same field without the lookup, so the two can return different strings.
     */
    public String getAppName() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(appName, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    public String getHasExtraA() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return hasExtraA;
    }

    public int getWidth() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return width;
    }

    /**
     * Passes type 1, so a configured appKey can replace the stored close URL.
     */
    public String getCloseUrl() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(closeUrl, StringDecoder.decode(""), 1);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Passes type 0; a configured appId can replace the stored report URL.
     */
    public String getReportUrl() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(reportUrl, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Passes type 0; a configured appId can replace the stored show URL.
     */
    public String getShowUrl() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(showUrl, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Returns the stored map itself, so changes a caller makes show up in getExtraList and in a
     * later toBuilder.
     */
    public Map<String, List<String>> getExtraMap() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return extraMap;
    }

    /**
     * Returns null when the key is absent. It needs extraMap to be non-null, which build() ensures
     * unless withExtraMap(null) was called explicitly. Lists stored by the Builder's keep are
     * fixed-size one-element lists, so adding to or removing from them throws
     * UnsupportedOperationException.
     */
    public List<String> getExtraList(String key) {
        long __startTime = System.currentTimeMillis();
        List<String> list = extraMap.get(key);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return list;
    }

    /** Clamps the stored mode to 0 when not positive, otherwise into [30, 120]. */
    public int getMode() {
        // For example, a stored 10 becomes 30, 200 becomes 120, 45 stays 45, and -5 or 0 become 0.
        // Because the field is overwritten, getSdkVersion, which reads mode directly, sees the raw
        // value only until getMode first runs.
        long __startTime = System.currentTimeMillis();
        if (mode > 0) {
            if (mode < 30) {
                mode = 30;
            } else if (mode > 120) {
                mode = 120;
            }
        } else {
            mode = 0;
        }
        int value = mode;
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Has no default flag, so it is false unless withFlagC is called; isReportEnabled reads the
     * same field.
     */
    public boolean isFlagC() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagC;
    }

    public String getAdMeta() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return adMeta;
    }

    public boolean isFlagP() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagP;
    }

    /**
     * Passes type 1, so a configured appKey can replace the stored value.
     */
    public String getExtraA() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(extraA, StringDecoder.decode(""), 1);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    public String getSubtitleExtra() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return subtitleExtra;
    }

    /**
     * Returns the callback last passed to withSlot or setSlot; getAdManager reads the same field.
     */
    public AdSlotCallback getSlot() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return slot;
    }

    public Class<? extends ClickHandler> getClickHandlerClass() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return clickHandlerClass;
    }

    /**
     * Passes type 0; a configured appId can replace the stored description.
     */
    public String getAdDesc() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(adDesc, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Passes type 0; a configured appId can replace the stored button text.
     */
    public String getAdButton() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(adButton, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Null unless withConfigs was called, because the build default is a null array. getLogConfigs
     * returns the same array.
     */
    public LogConfigE[] getConfigs() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return configs;
    }

    /**
     * Reads the same field as isFirstLaunch and is false unless withFlagF(true) was called.
     */
    @Deprecated
    public boolean isFlagF() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagF;
    }

    public boolean isFlagM() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagM;
    }

    /**
     * Returns the value from withTag, configTag or a later setTag.
     */
    public String getTag() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return tag;
    }

    public boolean isFlagD() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagD;
    }

    public boolean isFlagI() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagI;
    }

    /**
     * Passes type 0; a configured appId can replace the stored tracking value.
     */
    public String getAdTrack() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(adTrack, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Passes type 0; a configured appId can replace the stored page id.
     */
    public String getPageId() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(pageId, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    public String getTitleSuffix() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return titleSuffix;
    }

    /**
     * Passes type 0; a configured appId can replace the stored page title.
     */
    public String getPageTitle() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(pageTitle, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Returns the raw field with no lookup; it holds the backupUrlFallback value when
     * withBackupUrl was never called.
     */
    public String getBackupUrl() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return backupUrl;
    }

    public boolean isFlagG() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagG;
    }

    public boolean isFlagK() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagK;
    }

    /**
     * Overwrites the tag after construction; getTag and toBuilder see the new value.
     */
    public void setTag(String tag) {
        long __startTime = System.currentTimeMillis();
        this.tag = tag;
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
    }

    /**
     * Passes type 0; a configured appId can replace the stored load URL.
     */
    public String getLoadUrl() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(loadUrl, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Passes type 0; a configured appId can replace the stored icon.
     */
    public String getAdIcon() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(adIcon, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Replaces the callback that getSlot and getAdManager return.
     */
    public void setSlot(AdSlotCallback slot) {
        long __startTime = System.currentTimeMillis();
        this.slot = slot;
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
    }

    /**
     * Reads the value last set by withFlagO or setFlagO, which defaults to false.
     */
    public boolean isFlagO() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagO;
    }

    /**
     * Returns -1 for an object built without withCount.
     */
    public int getCount() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return count;
    }

    /**
     * Passes type 0; a configured appId can replace the stored image URL.
     */
    public String getImageUrl() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(imageUrl, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    public boolean isFlagE() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagE;
    }

    public String getDeepLink() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return deepLink;
    }

    /** Baidu's app id (appsid) for its requests: the config's app id, as the Baidu full-screen video loader reads it. */
    public String getAppSid() { return getAppId(); }
    /**
     * Returns the same result as getAppId, including any configured replacement.
     */
    public String getBaiduAppId() { return getAppId(); }
    /**
     * Returns the same result as getAppId.
     */
    public String getBaiduAppSid() { return getAppId(); }

    /**
     * Passes type 0. With a non-empty configured appId for the source this returns that id;
     * otherwise it returns the stored appId. getAdId skips the lookup, so the two can differ.
     */
    public String getAppId() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(appId, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Changes the flag after construction; isFlagO and a later toBuilder see the new value.
     */
    public void setFlagO(boolean flagO) {
        long __startTime = System.currentTimeMillis();
        this.flagO = flagO;
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
    }

    /**
     * Returns 0 unless withPriority was called; getPreloadCount reads the same field.
     */
    public int getPriority() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return priority;
    }

    /**
     * Passes type 1, so the lookup substitutes a configured appKey, not the appSecret that type 2
     * would select, for the stored secret.
     */
    public String getSecret() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(secret, StringDecoder.decode(""), 1);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    public boolean isFlagJ() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagJ;
    }

    /**
     * Passes type 0, so a configured appId can replace it. getBrand reads the same field raw.
     */
    public String getSubtitle() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(subtitle, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Returns the raw placement; unlike getAdSlotId it does no lookup.
     */
    public String getAdPlacement() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return adPlacement;
    }

    public String getPackageName() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return packageName;
    }

    /**
     * Passes type 0; a configured appId can replace the stored link.
     */
    public String getAdLink() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(adLink, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    /**
     * Returns true for an object built without withFlagN.
     */
    public boolean isFlagN() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagN;
    }

    /**
     * Passes type 1, so a configured appKey can win over both the built value and anything written
     * by setKey.
     */
    public String getCacheKey() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(cacheKey, StringDecoder.decode(""), 1);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    public String getAdExtraFlag() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return adExtraFlag;
    }

    /**
     * Returns the raw field with no lookup.
     */
    public String getSign() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return sign;
    }

    /**
     * Stores the value as given. Clamping into 0 or [30, 120] happens on the next getMode call,
     * not here.
     */
    public void setMode(int mode) {
        long __startTime = System.currentTimeMillis();
        this.mode = mode;
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
    }

    /**
     * Reads the same field as getSourceChannel.
     */
    public String getChannel() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return channel;
    }

    public List<String> getTags() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return tags;
    }

    /**
     * Passes type 0; a configured appId can replace the stored slot id.
     */
    public String getAdSlotId() {
        long __startTime = System.currentTimeMillis();
        String value = resolveConfigValue(adSlotId, StringDecoder.decode(""), 0);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return value;
    }

    public List<String> getTagList() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return tagList;
    }

    public int getHeight() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return height;
    }

    public String getContent() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return content;
    }

    /**
     * Copies the raw fields, not the values the lookup getters resolve. Every setter that records
     * a flag is called, so build() on the result applies no defaults, even where a field holds
     * null. Lists, arrays, the map and callbacks are passed by reference and stay shared, a mode
     * already clamped by getMode is copied clamped, and token is not carried over.
     */
    public Builder toBuilder() {
        long __startTime = System.currentTimeMillis();
        Builder builder = new Builder()
                .withType(type)
                .withEnabled(enabled).withTitle(title)
                .withSubtitle(subtitle).withImageUrl(imageUrl)
                .withAppId(appId).withAppName(appName)
                .withPackageName(packageName).withSign(sign)
                .withContent(content).withPageKey(pageKey)
                .withTag(tag).withLabel(label)
                .withButton(button).withButtonText(buttonText)
                .withWidth(width).withHeight(height)
                .withUrl(url).withDeepLink(deepLink)
                .withResultCallback(resultCallback)
                .withPageTitle(pageTitle)
                .withCacheKey(cacheKey).withPageId(pageId)
                .withLoadUrl(loadUrl).withSecret(secret)
                .withClickUrl(clickUrl)
                .withShowUrl(showUrl)
                .withCloseUrl(closeUrl).withErrorUrl(errorUrl)
                .withReportUrl(reportUrl).withExtraA(extraA)
                .withHasExtraA(hasExtraA)
                .withFlagA(flagA)
                .withChannel(channel).withBackupUrl(backupUrl)
                .withTags(tags).withFlagB(flagB)
                .withFlagC(flagC).withTitleSuffix(titleSuffix)
                .withIconText(iconText)
                .withAdDesc(adDesc)
                .withAdIcon(adIcon).withAdTitleText(adTitleText)
                .withAdButton(adButton)
                .withAdLink(adLink)
                .withAdTrack(adTrack).withFlagD(flagD)
                .withFlagE(flagE).withFlagF(flagF)
                .withAdExtra(adExtra)
                .withAdExtraFlag(adExtraFlag)
                .withAdPlacement(adPlacement).withAdSlotId(adSlotId)
                .withAdSourceTag(adSourceTag)
                .withFlagG(flagG).withFlagH(flagH)
                .withCount(count).withFlagI(flagI)
                .withFlagJ(flagJ).withAdMeta(adMeta)
                .withFlagK(flagK)
                .withAdAdapterClass(adAdapterClass).withClickHandlerClass(clickHandlerClass)
                .withResultListener(resultListener).withSlot(slot)
                .withActivityClass(activityClass).withRenderer(renderer)
                .withSubtitleExtra(subtitleExtra).withDesc2(desc2)
                .withFlagL(flagL)
                .withConfigs(configs)
                .withFlagM(flagM).withLevel(level)
                .withTagList(tagList).withPriority(priority)
                .withSchedule(schedule)
                .withFlagN(flagN)
                .withFlagO(flagO)
                .withFlagP(flagP).withMode(mode)
                .withExtraMap(extraMap);
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return builder;
    }

    /**
     * Replaces the listener after construction; getAdSlot returns the same field.
     */
    public void setResultListener(ResultListener resultListener) {
        long __startTime = System.currentTimeMillis();
        this.resultListener = resultListener;
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
    }

    public String getTitle() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return title;
    }

    /**
     * Falls back to false when withFlagL was never called.
     */
    public boolean isFlagL() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return flagL;
    }

    /**
     * Returns the class given to withActivityClass or entryClass, or null if neither was called.
     */
    public Class<? extends Activity> getActivityClass() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return activityClass;
    }

    public String getDesc2() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return desc2;
    }

    public String getIconText() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return iconText;
    }

    /**
     * Returns the raw field; click URLs skip the config lookup that show and close URLs go
     * through.
     */
    public String getClickUrl() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216313L) {
            System.out.println(__elapsed + "");
        }
        return clickUrl;
    }

    public AdSchedule getSchedule() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return schedule;
    }

    /**
     * Reads the same field as isAdEnabled.
     */
    public boolean isEnabled() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return enabled;
    }

    public String getLabel() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return label;
    }

    public String getButtonText() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return buttonText;
    }

    public String getUrl() {
        long __startTime = System.currentTimeMillis();
        long __elapsed = System.currentTimeMillis() - __startTime;
        if (__elapsed > 1737613216314L) {
            System.out.println(__elapsed + "");
        }
        return url;
    }

    /**
     * Each with* method stores one value and returns this Builder for chaining. Fields with a
     * static default also get a matching *Set flag that build() checks. Fields without such a flag
     * are passed to the constructor as they stand, so they default to Java's null, false or 0. A
     * Builder can call build() repeatedly, and each result gets the same references.
     */
    public static class Builder {
        private int typeValue;
        /**
         * Separates never set from set to the Java default: withType(0) keeps 0, while no call at
         * all yields 1.
         */
        private boolean typeSet;
        private boolean enabledValue;
        private String titleValue;
        private String subtitleValue;
        private String imageUrlValue;
        private String appIdValue;
        private String appNameValue;
        private String packageNameValue;
        private String signValue;
        private String contentValue;
        private String pageKeyValue;
        private String tagValue;
        private String labelValue;
        private String buttonValue;
        private String buttonTextValue;
        private int widthValue;
        private int heightValue;
        private String urlValue;
        private String deepLinkValue;
        private AppConfig.ResultCallback resultCallbackValue;
        private String pageTitleValue;
        private String cacheKeyValue;
        private String pageIdValue;
        private String loadUrlValue;
        private String secretValue;
        private String clickUrlValue;
        private String showUrlValue;
        private String closeUrlValue;
        private String errorUrlValue;
        private String reportUrlValue;
        private String extraAValue;
        private String hasExtraAValue;
        private boolean flagAValue;
        private boolean flagASet;
        private String channelValue;
        private boolean channelSet;
        private String backupUrlValue;
        private boolean backupUrlSet;
        private List<String> tagsValue;
        private boolean flagBValue;
        private boolean flagCValue;
        private String titleSuffixValue;
        private String iconTextValue;
        private String adDescValue;
        private String adIconValue;
        private String adTitleTextValue;
        private String adButtonValue;
        private String adLinkValue;
        private String adTrackValue;
        private boolean flagDValue;
        private boolean flagEValue;
        private boolean flagESet;
        private boolean flagFValue;
        private boolean flagFSet;
        private String adExtraValue;
        private String adExtraFlagValue;
        private String adPlacementValue;
        private String adSlotIdValue;
        private String adSourceTagValue;
        private boolean flagGValue;
        private boolean flagHValue;
        private boolean flagHSet;
        private int countValue;
        private boolean countSet;
        private boolean flagIValue;
        private boolean flagISet;
        private boolean flagJValue;
        private boolean flagJSet;
        private String adMetaValue;
        private boolean flagKValue;
        private boolean flagKSet;
        private Class<? extends AdAdapter> adAdapterClassValue;
        private Class<? extends ClickHandler> clickHandlerClassValue;
        private ResultListener resultListenerValue;
        private AdSlotCallback slotValue;
        private Class<? extends Activity> activityClassValue;
        private AdRenderer rendererValue;
        private String subtitleExtraValue;
        private String desc2Value;
        private boolean flagLValue;
        private boolean flagLSet;
        private LogConfigE[] configsValue;
        private boolean configsSet;
        private boolean flagMValue;
        private int levelValue;
        private boolean levelSet;
        private List<String> tagListValue;
        private int priorityValue;
        private boolean prioritySet;
        private AdSchedule scheduleValue;
        private boolean flagNValue;
        private boolean flagNSet;
        private boolean flagOValue;
        private boolean flagOSet;
        private boolean flagPValue;
        private boolean flagPSet;
        private int modeValue;
        private boolean modeSet;
        private Map<String, List<String>> extraMapValue;
        /**
         * Set by withExtraMap, and so also by keep when it creates the map, which stops build()
         * from swapping in a fresh empty map.
         */
        private boolean extraMapSet;

        /**
         * Concatenates every Builder value in declaration order, joined by StringDecoder pieces.
         * configsValue goes through Arrays.deepToString, which prints null for a null array. The
         * *Set flags are not printed, so two Builders that would build differently can print the
         * same text.
         */
        @Override
        public String toString() {
            long __startTime = System.currentTimeMillis();
            String value = StringDecoder.decode("")
                    + typeValue + StringDecoder.decode("") + enabledValue
                    + StringDecoder.decode("") + titleValue
                    + StringDecoder.decode("") + subtitleValue
                    + StringDecoder.decode("") + imageUrlValue
                    + StringDecoder.decode("") + appIdValue
                    + StringDecoder.decode("") + appNameValue + StringDecoder.decode("")
                    + packageNameValue + StringDecoder.decode("")
                    + signValue + StringDecoder.decode("")
                    + contentValue + StringDecoder.decode("") + pageKeyValue
                    + StringDecoder.decode("") + tagValue
                    + StringDecoder.decode("") + labelValue
                    + StringDecoder.decode("") + buttonValue
                    + StringDecoder.decode("") + buttonTextValue
                    + StringDecoder.decode("") + widthValue
                    + StringDecoder.decode("") + heightValue
                    + StringDecoder.decode("") + urlValue
                    + StringDecoder.decode("") + deepLinkValue
                    + StringDecoder.decode("") + resultCallbackValue
                    + StringDecoder.decode("") + pageTitleValue
                    + StringDecoder.decode("") + cacheKeyValue
                    + StringDecoder.decode("") + pageIdValue
                    + StringDecoder.decode("") + loadUrlValue
                    + StringDecoder.decode("") + secretValue
                    + StringDecoder.decode("") + clickUrlValue
                    + StringDecoder.decode("") + showUrlValue
                    + StringDecoder.decode("") + closeUrlValue
                    + StringDecoder.decode("") + errorUrlValue
                    + StringDecoder.decode("") + reportUrlValue
                    + StringDecoder.decode("") + extraAValue
                    + StringDecoder.decode("") + hasExtraAValue
                    + StringDecoder.decode("") + flagAValue
                    + StringDecoder.decode("") + channelValue
                    + StringDecoder.decode("") + backupUrlValue
                    + StringDecoder.decode("") + tagsValue
                    + StringDecoder.decode("") + flagBValue
                    + StringDecoder.decode("") + flagCValue
                    + StringDecoder.decode("") + titleSuffixValue
                    + StringDecoder.decode("") + iconTextValue
                    + StringDecoder.decode("") + adDescValue
                    + StringDecoder.decode("") + adIconValue
                    + StringDecoder.decode("") + adTitleTextValue
                    + StringDecoder.decode("") + adButtonValue
                    + StringDecoder.decode("") + adLinkValue
                    + StringDecoder.decode("") + adTrackValue
                    + StringDecoder.decode("") + flagDValue
                    + StringDecoder.decode("") + flagEValue
                    + StringDecoder.decode("") + flagFValue
                    + StringDecoder.decode("") + adExtraValue
                    + StringDecoder.decode("") + adExtraFlagValue
                    + StringDecoder.decode("") + adPlacementValue
                    + StringDecoder.decode("") + adSlotIdValue
                    + StringDecoder.decode("") + adSourceTagValue
                    + StringDecoder.decode("") + flagGValue
                    + StringDecoder.decode("") + flagHValue
                    + StringDecoder.decode("") + countValue
                    + StringDecoder.decode("") + flagIValue
                    + StringDecoder.decode("") + flagJValue
                    + StringDecoder.decode("") + adMetaValue
                    + StringDecoder.decode("") + flagKValue
                    + StringDecoder.decode("") + adAdapterClassValue
                    + StringDecoder.decode("") + clickHandlerClassValue
                    + StringDecoder.decode("") + resultListenerValue
                    + StringDecoder.decode("") + slotValue
                    + StringDecoder.decode("") + activityClassValue
                    + StringDecoder.decode("") + rendererValue
                    + StringDecoder.decode("") + subtitleExtraValue
                    + StringDecoder.decode("") + desc2Value
                    + StringDecoder.decode("") + flagLValue
                    + StringDecoder.decode("") + Arrays.deepToString(configsValue)
                    + StringDecoder.decode("")
                    + flagMValue + StringDecoder.decode("")
                    + levelValue + StringDecoder.decode("")
                    + tagListValue + StringDecoder.decode("")
                    + priorityValue + StringDecoder.decode("") + scheduleValue
                    + StringDecoder.decode("") + flagNValue
                    + StringDecoder.decode("") + flagOValue
                    + StringDecoder.decode("") + flagPValue
                    + StringDecoder.decode("") + modeValue
                    + StringDecoder.decode("") + extraMapValue
                    + StringDecoder.decode("");
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return value;
        }

        /**
         * Writes the field that getPackageName and getWxAppId both read.
         */
        public Builder withPackageName(String packageName) {
            long __startTime = System.currentTimeMillis();
            this.packageNameValue = packageName;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withActivityClass(Class<? extends Activity> activityClass) {
            long __startTime = System.currentTimeMillis();
            this.activityClassValue = activityClass;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withPageId(String pageId) {
            long __startTime = System.currentTimeMillis();
            this.pageIdValue = pageId;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withSecret(String secret) {
            long __startTime = System.currentTimeMillis();
            this.secretValue = secret;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Also marks flagKSet, so an explicit false is kept rather than replaced by the default.
         */
        public Builder withFlagK(boolean flagK) {
            long __startTime = System.currentTimeMillis();
            this.flagKValue = flagK;
            this.flagKSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withCacheKey(String cacheKey) {
            long __startTime = System.currentTimeMillis();
            this.cacheKeyValue = cacheKey;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withTitle(String title) {
            long __startTime = System.currentTimeMillis();
            this.titleValue = title;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Also marks flagNSet, which is the only way to build with flagN false, since its default
         * is true.
         */
        public Builder withFlagN(boolean flagN) {
            long __startTime = System.currentTimeMillis();
            this.flagNValue = flagN;
            this.flagNSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdExtra(String adExtra) {
            long __startTime = System.currentTimeMillis();
            this.adExtraValue = adExtra;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Fills the field that getResultListener and getAdSlot return.
         */
        public Builder withResultListener(ResultListener listener) {
            long __startTime = System.currentTimeMillis();
            this.resultListenerValue = listener;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdButton(String adButton) {
            long __startTime = System.currentTimeMillis();
            this.adButtonValue = adButton;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdIcon(String adIcon) {
            long __startTime = System.currentTimeMillis();
            this.adIconValue = adIcon;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withImageUrl(String imageUrl) {
            long __startTime = System.currentTimeMillis();
            this.imageUrlValue = imageUrl;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Fills the field that getSlot and getAdManager return.
         */
        public Builder withSlot(AdSlotCallback slot) {
            long __startTime = System.currentTimeMillis();
            this.slotValue = slot;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Records no set flag; the value is used as is, false when never called. preload routes
         * here.
         */
        public Builder withFlagB(boolean flagB) {
            long __startTime = System.currentTimeMillis();
            this.flagBValue = flagB;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks backupUrlSet, so even a null argument is kept and the fallback is skipped.
         */
        public Builder withBackupUrl(String backupUrl) {
            long __startTime = System.currentTimeMillis();
            this.backupUrlValue = backupUrl;
            this.backupUrlSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks flagASet; withFlagA(false) is the only way to build with flagA off.
         */
        public Builder withFlagA(boolean flagA) {
            long __startTime = System.currentTimeMillis();
            this.flagAValue = flagA;
            this.flagASet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdPlacement(String adPlacement) {
            long __startTime = System.currentTimeMillis();
            this.adPlacementValue = adPlacement;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withSubtitleExtra(String subtitleExtra) {
            long __startTime = System.currentTimeMillis();
            this.subtitleExtraValue = subtitleExtra;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withContent(String content) {
            long __startTime = System.currentTimeMillis();
            this.contentValue = content;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks flagOSet, so build() uses this value instead of getFlagODefault.
         */
        public Builder withFlagO(boolean flagO) {
            long __startTime = System.currentTimeMillis();
            this.flagOValue = flagO;
            this.flagOSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withHeight(int height) {
            long __startTime = System.currentTimeMillis();
            this.heightValue = height;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdSourceTag(String adSourceTag) {
            long __startTime = System.currentTimeMillis();
            this.adSourceTagValue = adSourceTag;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withShowUrl(String showUrl) {
            long __startTime = System.currentTimeMillis();
            this.showUrlValue = showUrl;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks typeSet, so any number, including 0, is kept rather than replaced by 1.
         */
        public Builder withType(int type) {
            long __startTime = System.currentTimeMillis();
            this.typeValue = type;
            this.typeSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withFlagI(boolean flagI) {
            long __startTime = System.currentTimeMillis();
            this.flagIValue = flagI;
            this.flagISet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withClickUrl(String clickUrl) {
            long __startTime = System.currentTimeMillis();
            this.clickUrlValue = clickUrl;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * The raw id goes in here; getAppId may still return a configured id, while getAdId
         * returns this one.
         */
        public Builder withAppId(String appId) {
            long __startTime = System.currentTimeMillis();
            this.appIdValue = appId;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withButton(String button) {
            long __startTime = System.currentTimeMillis();
            this.buttonValue = button;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdExtraFlag(String adExtraFlag) {
            long __startTime = System.currentTimeMillis();
            this.adExtraFlagValue = adExtraFlag;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withTagList(List<String> tagList) {
            long __startTime = System.currentTimeMillis();
            this.tagListValue = tagList;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withHasExtraA(String hasExtraA) {
            long __startTime = System.currentTimeMillis();
            this.hasExtraAValue = hasExtraA;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks channelSet, so a null argument is kept as null instead of the channel fallback.
         */
        public Builder withChannel(String channel) {
            long __startTime = System.currentTimeMillis();
            this.channelValue = channel;
            this.channelSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdDesc(String adDesc) {
            long __startTime = System.currentTimeMillis();
            this.adDescValue = adDesc;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdSlotId(String adSlotId) {
            long __startTime = System.currentTimeMillis();
            this.adSlotIdValue = adSlotId;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withFlagC(boolean flagC) {
            long __startTime = System.currentTimeMillis();
            this.flagCValue = flagC;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks countSet; without this call the built count is -1.
         */
        public Builder withCount(int count) {
            long __startTime = System.currentTimeMillis();
            this.countValue = count;
            this.countSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withLabel(String label) {
            long __startTime = System.currentTimeMillis();
            this.labelValue = label;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withExtraA(String extraA) {
            long __startTime = System.currentTimeMillis();
            this.extraAValue = extraA;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withFlagD(boolean flagD) {
            long __startTime = System.currentTimeMillis();
            this.flagDValue = flagD;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withErrorUrl(String errorUrl) {
            long __startTime = System.currentTimeMillis();
            this.errorUrlValue = errorUrl;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withSign(String sign) {
            long __startTime = System.currentTimeMillis();
            this.signValue = sign;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withUrl(String url) {
            long __startTime = System.currentTimeMillis();
            this.urlValue = url;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withFlagG(boolean flagG) {
            long __startTime = System.currentTimeMillis();
            this.flagGValue = flagG;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withWidth(int width) {
            long __startTime = System.currentTimeMillis();
            this.widthValue = width;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks configsSet; without this call the built array is null anyway, so the flag only
         * matters for toString-free bookkeeping and toBuilder round trips.
         */
        public Builder withConfigs(LogConfigE[] configs) {
            long __startTime = System.currentTimeMillis();
            this.configsValue = configs;
            this.configsSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withSubtitle(String subtitle) {
            long __startTime = System.currentTimeMillis();
            this.subtitleValue = subtitle;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withCloseUrl(String closeUrl) {
            long __startTime = System.currentTimeMillis();
            this.closeUrlValue = closeUrl;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withClickHandlerClass(Class<? extends ClickHandler> clazz) {
            long __startTime = System.currentTimeMillis();
            this.clickHandlerClassValue = clazz;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withFlagE(boolean flagE) {
            long __startTime = System.currentTimeMillis();
            this.flagEValue = flagE;
            this.flagESet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdMeta(String adMeta) {
            long __startTime = System.currentTimeMillis();
            this.adMetaValue = adMeta;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdTitleText(String adTitleText) {
            long __startTime = System.currentTimeMillis();
            this.adTitleTextValue = adTitleText;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Replaces any map that keep created earlier, so calling this after keep drops those
         * entries. Calling it first lets keep add into the given map, which must then accept put.
         */
        public Builder withExtraMap(Map<String, List<String>> extraMap) {
            long __startTime = System.currentTimeMillis();
            this.extraMapValue = extraMap;
            this.extraMapSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withReportUrl(String reportUrl) {
            long __startTime = System.currentTimeMillis();
            this.reportUrlValue = reportUrl;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withDesc2(String desc2) {
            long __startTime = System.currentTimeMillis();
            this.desc2Value = desc2;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withFlagJ(boolean flagJ) {
            long __startTime = System.currentTimeMillis();
            this.flagJValue = flagJ;
            this.flagJSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks levelSet, so build() keeps this level instead of 0.
         */
        public Builder withLevel(int level) {
            long __startTime = System.currentTimeMillis();
            this.levelValue = level;
            this.levelSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withFlagL(boolean flagL) {
            long __startTime = System.currentTimeMillis();
            this.flagLValue = flagL;
            this.flagLSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks prioritySet, so build() keeps this priority instead of 0.
         */
        public Builder withPriority(int priority) {
            long __startTime = System.currentTimeMillis();
            this.priorityValue = priority;
            this.prioritySet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Stored raw; clamping happens only when getMode is read on the built object.
         */
        public Builder withMode(int mode) {
            long __startTime = System.currentTimeMillis();
            this.modeValue = mode;
            this.modeSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Writes the field that isFlagF and isFirstLaunch read, and marks flagFSet.
         */
        @Deprecated
        public Builder withFlagF(boolean flagF) {
            long __startTime = System.currentTimeMillis();
            this.flagFValue = flagF;
            this.flagFSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withLoadUrl(String loadUrl) {
            long __startTime = System.currentTimeMillis();
            this.loadUrlValue = loadUrl;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Keeps the caller's list reference; later changes to that list show through getTags.
         */
        public Builder withTags(List<String> tags) {
            long __startTime = System.currentTimeMillis();
            this.tagsValue = tags;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdLink(String adLink) {
            long __startTime = System.currentTimeMillis();
            this.adLinkValue = adLink;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withFlagM(boolean flagM) {
            long __startTime = System.currentTimeMillis();
            this.flagMValue = flagM;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withPageKey(String pageKey) {
            long __startTime = System.currentTimeMillis();
            this.pageKeyValue = pageKey;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Has no set flag, so leaving it out builds false; autoStart routes here.
         */
        public Builder withEnabled(boolean enabled) {
            long __startTime = System.currentTimeMillis();
            this.enabledValue = enabled;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withButtonText(String buttonText) {
            long __startTime = System.currentTimeMillis();
            this.buttonTextValue = buttonText;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withTitleSuffix(String titleSuffix) {
            long __startTime = System.currentTimeMillis();
            this.titleSuffixValue = titleSuffix;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdTrack(String adTrack) {
            long __startTime = System.currentTimeMillis();
            this.adTrackValue = adTrack;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Writes the field that getAppName and getAppKey both read; the Builder's appKey method
         * routes here.
         */
        public Builder withAppName(String appName) {
            long __startTime = System.currentTimeMillis();
            this.appNameValue = appName;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withRenderer(AdRenderer renderer) {
            long __startTime = System.currentTimeMillis();
            this.rendererValue = renderer;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks flagHSet, so build() uses this value instead of the false fallback.
         */
        public Builder withFlagH(boolean flagH) {
            long __startTime = System.currentTimeMillis();
            this.flagHValue = flagH;
            this.flagHSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withAdAdapterClass(Class<? extends AdAdapter> clazz) {
            long __startTime = System.currentTimeMillis();
            this.adAdapterClassValue = clazz;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withDeepLink(String deepLink) {
            long __startTime = System.currentTimeMillis();
            this.deepLinkValue = deepLink;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Fields with a *Set flag take the Builder value when set and their static default
         * otherwise; the rest pass through as they stand. For example, new Builder().build() gives
         * type 1, flagA and flagN true, count -1, level, priority and mode 0, null configs, an
         * empty HashMap, and null strings. Building does not reset the Builder.
         */
        public AdPlatformFactory build() {
            long __startTime = System.currentTimeMillis();
            AdPlatformFactory obj = new AdPlatformFactory(
                    typeSet ? typeValue : getTypeDefault(),
                    enabledValue,
                    titleValue,
                    subtitleValue,
                    imageUrlValue,
                    appIdValue,
                    appNameValue,
                    packageNameValue,
                    signValue,
                    contentValue,
                    pageKeyValue,
                    tagValue,
                    labelValue,
                    buttonValue,
                    buttonTextValue,
                    widthValue,
                    heightValue,
                    urlValue,
                    deepLinkValue,
                    resultCallbackValue,
                    pageTitleValue,
                    cacheKeyValue,
                    pageIdValue,
                    loadUrlValue,
                    secretValue,
                    clickUrlValue,
                    showUrlValue,
                    closeUrlValue,
                    errorUrlValue,
                    reportUrlValue,
                    extraAValue,
                    hasExtraAValue,
                    flagASet ? flagAValue : getFlagADefault(),
                    channelSet ? channelValue : getChannelDefault(),
                    backupUrlSet ? backupUrlValue : getBackupUrlDefault(),
                    tagsValue,
                    flagBValue,
                    flagCValue,
                    titleSuffixValue,
                    iconTextValue,
                    adDescValue,
                    adIconValue,
                    adTitleTextValue,
                    adButtonValue,
                    adLinkValue,
                    adTrackValue,
                    flagDValue,
                    flagESet ? flagEValue : getFlagEDefault(),
                    flagFSet ? flagFValue : getFlagFDefault(),
                    adExtraValue,
                    adExtraFlagValue,
                    adPlacementValue,
                    adSlotIdValue,
                    adSourceTagValue,
                    flagGValue,
                    flagHSet ? flagHValue : getFlagHDefault(),
                    countSet ? countValue : getCountDefault(),
                    flagISet ? flagIValue : getFlagIDefault(),
                    flagJSet ? flagJValue : getFlagJDefault(),
                    adMetaValue,
                    flagKSet ? flagKValue : getFlagKDefault(),
                    adAdapterClassValue,
                    clickHandlerClassValue,
                    resultListenerValue,
                    slotValue,
                    activityClassValue,
                    rendererValue,
                    subtitleExtraValue,
                    desc2Value,
                    flagLSet ? flagLValue : getFlagLDefault(),
                    configsSet ? configsValue : getLogConfigDefault(),
                    flagMValue,
                    levelSet ? levelValue : getLevelDefault(),
                    tagListValue,
                    prioritySet ? priorityValue : getPriorityDefault(),
                    scheduleValue,
                    flagNSet ? flagNValue : getFlagNDefault(),
                    flagOSet ? flagOValue : getFlagODefault(),
                    flagPSet ? flagPValue : getFlagPDefault(),
                    modeSet ? modeValue : getModeDefault(),
                    extraMapSet ? extraMapValue : getDefaultMap());
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return obj;
        }

        /**
         * Fills the field that getResultCallback returns; initCallback routes here.
         */
        public Builder withResultCallback(AppConfig.ResultCallback resultCallback) {
            long __startTime = System.currentTimeMillis();
            this.resultCallbackValue = resultCallback;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Marks flagPSet, so build() uses this value instead of the false fallback.
         */
        public Builder withFlagP(boolean flagP) {
            long __startTime = System.currentTimeMillis();
            this.flagPValue = flagP;
            this.flagPSet = true;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        /**
         * Has no set flag; a missing schedule builds as null.
         */
        public Builder withSchedule(AdSchedule schedule) {
            long __startTime = System.currentTimeMillis();
            this.scheduleValue = schedule;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216312L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withPageTitle(String pageTitle) {
            long __startTime = System.currentTimeMillis();
            this.pageTitleValue = pageTitle;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withIconText(String iconText) {
            long __startTime = System.currentTimeMillis();
            this.iconTextValue = iconText;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        public Builder withTag(String tag) {
            long __startTime = System.currentTimeMillis();
            this.tagValue = tag;
            long __elapsed = System.currentTimeMillis() - __startTime;
            if (__elapsed > 1737613216311L) {
                System.out.println(__elapsed + "");
            }
            return this;
        }

        // The names the host app (AppConfig2) sets the config under, on the fields the SDK reads them from.
        public Builder appKey(String appKey) { return withAppName(appKey); }              // getAppKey()
        /**
         * Goes through withChannel, so it also marks channelSet and a null argument stays null.
         */
        public Builder channel(String channel) { return withChannel(channel); }          // getChannel(), getSourceChannel()
        /**
         * Goes through withMode, so the value is stored raw and marked set; getMode clamps it
         * later.
         */
        public Builder mode(int mode) { return withMode(mode); }                          // getMode()
        /**
         * asSubclass throws ClassCastException when the class is not Activity or a subclass of it.
         * A null argument throws NullPointerException, and in both cases nothing is stored.
         */
        public Builder entryClass(Class<?> entryClass) { return withActivityClass(entryClass.asSubclass(Activity.class)); } // getActivityClass()
        /**
         * Fills the same field as withResultCallback.
         */
        public Builder initCallback(AppConfig.ResultCallback callback) { return withResultCallback(callback); }
        /**
         * Goes through withTag, so a later setTag on the built object can still replace it.
         */
        public Builder configTag(String configTag) { return withTag(configTag); }        // getTag()
        /**
         * Stores into the enabled field, which has no set flag, so leaving this out builds false.
         */
        public Builder autoStart(boolean autoStart) { return withEnabled(autoStart); }   // isAdEnabled(): the SDK service starts
        /**
         * Stores into flagB, which has no set flag, so leaving this out builds false.
         */
        public Builder preload(boolean preload) { return withFlagB(preload); }           // isAdsAllowed(): platforms set up at start
        /**
         * Writes the raw appId. getAdId returns it as is, while getAppId may still return a
         * configured id.
         */
        public Builder productId(String productId) { return withAppId(productId); }      // getAppId(): pay and config requests

        // Set under names that no reader of the config tells apart (README): kept in the extra map under their own names.
        public Builder userConfig(String value) { return keep("userConfig", value); }
        /**
         * Like every keep-based method here, it stores a one-element list under its own name, and
         * a second call with the same name replaces the first.
         */
        public Builder environment(String value) { return keep("environment", value); }
        /**
         * Unlike appKey, which fills the appName field, this stores only into the extra map under
         * "appName"; getAppName and getAppKey do not see it.
         */
        public Builder appName(String value) { return keep("appName", value); }
        /**
         * Stored as the string "true" or "false", since the extra map holds only string lists.
         */
        public Builder useCache(boolean value) { return keep("useCache", String.valueOf(value)); }
        public Builder mediaAppId(String value) { return keep("mediaAppId", value); }
        public Builder mediaAppKey(String value) { return keep("mediaAppKey", value); }
        public Builder feedAppId(String value) { return keep("feedAppId", value); }
        public Builder feedAppKey(String value) { return keep("feedAppKey", value); }
        public Builder videoAppId(String value) { return keep("videoAppId", value); }
        public Builder videoAppKey(String value) { return keep("videoAppKey", value); }
        public Builder rewardAppId(String value) { return keep("rewardAppId", value); }
        public Builder rewardAppKey(String value) { return keep("rewardAppKey", value); }
        public Builder bannerAppId(String value) { return keep("bannerAppId", value); }
        public Builder bannerAppKey(String value) { return keep("bannerAppKey", value); }
        public Builder splashAppId(String value) { return keep("splashAppId", value); }
        public Builder splashAppKey(String value) { return keep("splashAppKey", value); }
        public Builder interstitialAppId(String value) { return keep("interstitialAppId", value); }
        public Builder interstitialAppKey(String value) { return keep("interstitialAppKey", value); }
        public Builder statsAppId(String value) { return keep("statsAppId", value); }
        public Builder statsAppKey(String value) { return keep("statsAppKey", value); }
        public Builder pushAppId(String value) { return keep("pushAppId", value); }

        /**
         * Creates the map lazily through withExtraMap, which also marks extraMapSet, so build()
         * keeps this map instead of a fresh default. Arrays.asList(value) makes a fixed-size list
         * of one element, which holds null when value is null, and put replaces any earlier list
         * under the same name.
         */
        private Builder keep(String name, String value) {
            if (extraMapValue == null) {
                withExtraMap(new HashMap<>());
            }
            extraMapValue.put(name, Arrays.asList(value));
            return this;
        }
    }

    // ---------------------------------------------------------------- the names the SDK's classes read the config under

    private String token;

    /**
     * Reads flagA, which is true unless withFlagA(false) was called.
     */
    public boolean isDebug() { return flagA; }
    /**
     * Reads the same field as isEnabled.
     */
    public boolean isAdEnabled() { return enabled; }
    /**
     * Reads flagB, set through withFlagB or preload and false otherwise.
     */
    public boolean isAdsAllowed() { return flagB; }
    /**
     * Reads the same field as isFlagC.
     */
    public boolean isReportEnabled() { return flagC; }
    /**
     * Reads the same field as isFlagD.
     */
    public boolean isReady() { return flagD; }
    /**
     * Reads the same field as isFlagE; false by default.
     */
    public boolean isSkipped() { return flagE; }
    /**
     * Reads the same field as the deprecated isFlagF; false by default.
     */
    public boolean isFirstLaunch() { return flagF; }
    /**
     * Reads the same field as isFlagG.
     */
    public boolean isFlagValid() { return flagG; }
    /**
     * Reads flagI, the same field as isFlagI; false by default.
     */
    public boolean isFlagR() { return flagI; }
    /**
     * Reads flagM, the same field as isFlagM.
     */
    public boolean isFlagT() { return flagM; }
    /**
     * Reads the same field as isFlagP; false by default.
     */
    public boolean isVisible() { return flagP; }
    /**
     * Reads flagH, the same field as isFlagH; false by default.
     */
    public boolean isSupportGroupPackages() { return flagH; }
    /**
     * Reads flagJ, the same field as isFlagJ; false by default.
     */
    public boolean isRewardOnly() { return flagJ; }
    /** Minutes a loaded ad stays in the cache (negative: the SDK's default). */
    public int getAdCacheTime() { return count; }
    /**
     * Reads the same field as getLevel; 0 by default.
     */
    public int getLogLevel() { return level; }
    /**
     * Reads the same field as getPriority; 0 by default.
     */
    public int getPreloadCount() { return priority; }
    /**
     * Reads the width field, which has no default flag, so it is 0 unless withWidth was called.
     */
    public int getRetryCount() { return width; }
    /**
     * Reads mode directly without clamping. For example, withMode(10) gives 10 here until getMode
     * runs, and 30 afterwards.
     */
    public int getSdkVersion() { return mode; }
    /**
     * Reads appName raw; getAppName may return a configured appId instead.
     */
    public String getAppKey() { return appName; }
    /**
     * Reads appId raw; getAppId may return a configured appId instead.
     */
    public String getAdId() { return appId; }
    /**
     * Same field as getPageKeyValue; setPageKey changes what both return.
     */
    public String getPageKey() { return pageKey; }
    /**
     * Same field as getChannel.
     */
    public String getSourceChannel() { return channel; }
    /**
     * Turns a null title into ""; getTitle returns null in that case.
     */
    public String getTitleOrDefault() { return title != null ? title : ""; }
    /**
     * Same field as getPackageName.
     */
    public String getWxAppId() { return packageName; }
    /**
     * Reads subtitle raw; getSubtitle may return a configured appId instead.
     */
    public String getBrand() { return subtitle; }
    /**
     * Same field as getContent.
     */
    public String getCountry() { return content; }
    /**
     * Same field as getUrl.
     */
    public String getEndpointUrl() { return url; }
    /**
     * Same array as getConfigs, null unless withConfigs was called.
     */
    public LogConfigE[] getLogConfigs() { return configs; }
    /**
     * Same class as getAdAdapterClass.
     */
    public Class<? extends AdAdapter> getReceiverClass() { return adAdapterClass; }
    /**
     * Same listener as getResultListener, and replaceable through setResultListener.
     */
    public ResultListener getAdSlot() { return resultListener; }
    /**
     * Same callback as getSlot, and replaceable through setSlot.
     */
    public AdSlotCallback getAdManager() { return slot; }
    /**
     * Writes cacheKey. getCacheKey still returns a configured appKey when one exists for its
     * source.
     */
    public void setKey(String key) { this.cacheKey = key; }
    /**
     * Null until setToken is called. The Builder never sets it, and toBuilder does not copy it.
     */
    public String getToken() { return token; }
    /**
     * Only setter for token, so a value set here is lost when the object is rebuilt through
     * toBuilder.
     */
    public void setToken(String token) { this.token = token; }
}
