/*
 * Makes no setup call of its own. It relies on Robolectric creating the manifest's application
 * before the test runs, so AppConfig must already report itself initialised, carry AppEnv's
 * channel and have an AdSourceManager instance.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * SDK start: the app's start (MainApplication → AppConfig2.reset → AppConfig.initSdk) sets the SDK up with the app's
 * config and makes its platform registry (the app's platform ids are hidden, so no platform registers: README). Its settings
 * come from the config server (hidden host) or what an earlier run saved; a second start in the same app data stops
 * earlier (README, Hidden strings), and the saved-config fallback is PositionConfigLoaderTest's.
 */
@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    @Test
    fun appStartSetsUpTheSdk() {
        assertTrue(AppConfig.isInited())
        assertEquals(AppEnv.appChannel, AppConfig.getConfig().channel)
        assertNotNull(AdSourceManager.getInstance())
    }
}
