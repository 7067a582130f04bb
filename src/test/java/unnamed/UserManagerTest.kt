/*
 * Saves a user with id u1 and vip 1 through UserManager and checks several results. The added
 * listener must have been told exactly once, with 1. The stored preference string must hold the id
 * in quotes. The login, VIP and member-type queries and loadUserInfo must all report that same
 * user.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.bean.DeviceUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user state UserManager keeps lives in the app's preferences, not in memory: what one run stores, the next
 * run reads back (VIP flag, login). Its keys are one hidden string, so only the last value stored survives (README).
 */
@RunWith(RobolectricTestRunner::class)
class UserManagerTest {
    @Test
    fun storedVipUserIsReadBackFromThePreferences() {
        val told = ArrayList<Int>()
        UserManager.addListener { told.add(it) }

        UserManager.saveUserInfo(DeviceUserInfo().apply { userId = "u1"; vip = 1 })

        assertEquals(listOf(1), told)
        assertTrue(SPUtils.getInstance().getString(StringDecoder.decode("")).contains("\"u1\""))
        assertTrue(UserManager.isLoggedIn())
        assertTrue(UserManager.isVip())
        assertEquals(UserManager.MemberType.VIP, UserManager.getVipState())
        assertEquals("u1", UserManager.loadUserInfo()!!.userId)
    }
}
