/*
 * isEnabled takes no input and returns true on every call.
 */
package unnamed

/**
 * The main screen's hair-change hint switch of the remote launch config. Like [FeatureFlags]' switches, none is sent,
 * so it keeps its default: on.
 */
object ConfigSwitch {
    fun isEnabled(): Boolean = true
}
