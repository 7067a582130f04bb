package unnamed

import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct

/**
 * The ad and service SDK keys that AppConfig2 hands to the SDK's builder. The keys are hidden strings
 * (README); the entry class is the app's launcher activity.
 */
object AdKeys {
    val entryClassName: String = LaunchDispatchAct::class.java.name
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
