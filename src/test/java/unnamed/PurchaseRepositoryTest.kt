/*
 * Covers two parts of a payment. First, startPay through the SDK's purchase function must end in
 * exactly one ApiError within ten seconds of pumping the main looper. Second, OrderCallback is fed
 * an order answer directly, built as a JSON object whose value is Base64Codec's encoding of a pay
 * request. It must report a single error with code 2 and never call the paid callback.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import com.talratra.guang.base.services.function.FunctionInnerBuy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A VIP purchase through the SDK's purchase service ends unpaid: the order request fails on the hidden host, and an
 * order the server would hand back goes to WeChat pay, which this device doesn't have.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseRepositoryTest {
    @Test
    fun payAnswersUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppConfig.initSdk(app, AdPlatformFactory.builder().appKey("test").build())
        // paid is shared by both parts, so the final assertFalse also covers startPay.
        var paid = false
        val errors = ArrayList<ApiError>()
        val product = FunctionInnerBuy.ProductInfo().apply { productId = "vip_month"; price = 1800 }

        // The order request goes to the hidden host (README): it fails and the pay ends by its error callback.
        AppConfig.getInnerBuyFunction()!!.startPay(activity, 1, product, { paid = true }, { errors.add(it) })
        val end = System.currentTimeMillis() + 10_000
        while (errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(1, errors.size)
        // The list is cleared so that single() below sees only the errors that OrderCallback
        // reports.
        errors.clear()

        val order = JSONObject().put("", Base64Codec.encode("""{"appid":"wx1","prepayid":"p1"}"""))
        OrderCallback(PurchaseRepository(app), { errors.add(it) }, 1, { paid = true }, activity).onResponse(order)
        assertEquals(2, errors.single().code)
        assertFalse(paid)
    }
}
