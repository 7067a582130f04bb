/*
 * A single object that replaces a MotionEvent with one returned by a method called on it through
 * reflection.
 */
package unnamed

import android.view.MotionEvent
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object MotionEventHelper {
    // Calls a no-argument MotionEvent method by reflection; the given event is kept if access or invocation fails.
    fun unwrapEvent(event: MotionEvent?): MotionEvent? {
        var resultEvent = event
        var getEventMethod: Method? = null
        try {
            // If the lookup fails, getEventMethod stays null, so the !! below throws a
            // NullPointerException that the last handler catches.
            getEventMethod = MotionEvent::class.java.getMethod(StringDecoder.decode(""))
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        try {
            // A null method, a null event or a null result all end in a caught
            // NullPointerException, so the input event is returned.
            resultEvent = (getEventMethod!!.invoke(event) ?: throw NullPointerException(StringDecoder.decode(""))) as MotionEvent
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return resultEvent
    }
}
