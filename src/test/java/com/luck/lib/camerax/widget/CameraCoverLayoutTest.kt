/*
 * Tests the camera page's bottom bar through its public listener. Each callback appends a name to
 * events, so every assertion compares the exact order in which the bar called back. The capture
 * button is fed synthetic MotionEvents at one fixed point, and its onTouchEvent return value shows
 * whether it accepted the touch. Robolectric's clock stands still unless it is moved, so
 * SystemClock.sleep is what carries the button past its debounce window.
 */
package com.luck.lib.camerax.widget

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.luck.lib.camerax.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The camera page's bottom layout: the capture button's touch states and the preview's confirm/cancel. */
@RunWith(RobolectricTestRunner::class)
class CameraCoverLayoutTest {
    /**
     * Listener calls in the order they arrived; each test starts with its own empty list, because
     * JUnit makes a new instance per test.
     */
    private val events = mutableListOf<String>()
    private val cover = CameraCoverLayout(RuntimeEnvironment.getApplication()).apply {
        setCameraBottomListener(object : CameraCoverLayout.CameraBottomListener {
            override fun onCancel() { events += "cancel" }
            override fun onConfirm() { events += "confirm" }
            override fun onGallery() { events += "gallery" }
            override fun onCapture() { events += "capture" }
            override fun onFaceToggle() { events += "face" }
        })
    }
    /**
     * The capture button inside the bar's inflated layout; the touch helper sends it events
     * directly.
     */
    private val button = cover.findViewById<CameraButton>(R.id.cameraBtn)!!

    /**
     * Down and event time are both the current clock value. The return value is whatever
     * onTouchEvent reports, meaning true when the button accepted the touch.
     */
    private fun touch(action: Int): Boolean {
        val now = SystemClock.uptimeMillis()
        return button.onTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    @Test
    fun captureButtonTakesAPressThenCapturesOnRelease() {
        // One accepted down followed by an accepted up is a tap, and a tap produces exactly one
        // capture.
        assertTrue(touch(MotionEvent.ACTION_DOWN))
        assertTrue(touch(MotionEvent.ACTION_UP))
        assertEquals(listOf("capture"), events)

        // Moves the clock 600 ms, past the debounce window the tap opened, so the refusal below
        // comes from the disabled state alone.
        SystemClock.sleep(600)
        cover.setButtonCaptureEnabled(false)
        // While capture is disabled the button refuses a down.
        assertFalse(touch(MotionEvent.ACTION_DOWN))
        cover.setButtonCaptureEnabled(true)
        // A move with no accepted down before it is refused as well.
        assertFalse(touch(MotionEvent.ACTION_MOVE))
        // The clock has not moved since the refused down above, and this down is expected to fall
        // inside the debounce window as well.
        assertFalse("a second press within the debounce time is ignored", touch(MotionEvent.ACTION_DOWN))
        SystemClock.sleep(600)
        // After another 600 ms of clock time the same down is accepted again.
        assertTrue(touch(MotionEvent.ACTION_DOWN))
    }

    @Test
    fun previewAnswersConfirmAndCancelOnlyWhileShown() {
        // Before showPreview, confirm and cancel are clicked but produce no callbacks.
        cover.findViewById<View>(R.id.tvConfirm)!!.performClick()
        cover.findViewById<View>(R.id.tvCancel)!!.performClick()
        assertEquals(emptyList<String>(), events)

        cover.showPreview()
        cover.findViewById<View>(R.id.tvConfirm)!!.performClick()
        cover.hidePreview()
        cover.findViewById<View>(R.id.ivGallery)!!.performClick()
        cover.findViewById<View>(R.id.ivFaceToggle)!!.performClick()
        // Events are read only after the main looper is idled, so any callbacks delivered through
        // it are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("confirm", "gallery", "face"), events)
    }
}
