package unnamed

/**
 * Switches of the remote launch config. [token] is the one the launch config handed back
 * (AppConfig2 → AppEnv.saveToken); the hair-change entry is keyed by it. No switch is sent apart
 * from the token, so the others keep their defaults: not blocked, the classic ad flow, push started.
 */
object FeatureFlags {
    val token: String get() = AppEnv.token

    fun getHairEntryKey(): String = token

    fun isBlocked(): Boolean = false

    fun isNewAdFlow(): Boolean = false

    fun isPushEnabled(): Boolean = false
}
