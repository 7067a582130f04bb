package unnamed

/**
 * Switches of the remote launch config. [token] is the one the launch config handed back
 * (AppConfig2 → AppEnv.saveToken); the hair-change entry is keyed by it. Blocked is the SDK's session state (its logout or
 * unusable notice shown). No other switch is sent, so those keep their defaults: the classic ad flow, push started.
 */
object FeatureFlags {
    val token: String get() = AppEnv.token

    fun getHairEntryKey(): String = token

    fun isBlocked(): Boolean = UserSessionManager.getInstance().isBlocked()

    fun isNewAdFlow(): Boolean = false

    fun isPushEnabled(): Boolean = true
}
