/*
 * Holds the launcher class name and the SDK ids and keys as constants. Each key is produced by
 * StringDecoder.decode when the object is first used.
 */
package unnamed

/**
 * The ad and service SDK keys that AppConfig2 hands to the SDK's builder. The keys are hidden strings
 * (README); the entry class is the app's launcher activity, by name (AppConfig2 loads it).
 */
object AdKeys {
    /**
     * A plain string rather than a class reference, so it must be edited by hand if the launcher
     * class is renamed or moved.
     */
    val entryClassName: String = "com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct"
    /**
     * All of these decode calls run together in the object's initialiser, on the first access to
     * any member.
     */
    val mediaAppId: String = StringDecoder.decode("")
    val mediaAppKey: String = StringDecoder.decode("")
    val feedAppId: String = StringDecoder.decode("")
    val feedAppKey: String = StringDecoder.decode("")
    val videoAppId: String = StringDecoder.decode("")
    val videoAppKey: String = StringDecoder.decode("")
    val rewardAppId: String = StringDecoder.decode("")
    val rewardAppKey: String = StringDecoder.decode("")
    val bannerAppId: String = StringDecoder.decode("")
    val bannerAppKey: String = StringDecoder.decode("")
    val splashAppId: String = StringDecoder.decode("")
    val splashAppKey: String = StringDecoder.decode("")
    val interstitialAppId: String = StringDecoder.decode("")
    val interstitialAppKey: String = StringDecoder.decode("")
    val statsAppId: String = StringDecoder.decode("")
    val statsAppKey: String = StringDecoder.decode("")
    val pushAppId: String = StringDecoder.decode("")
}
