/*
 * Receives either the finished AgeChangeTaskBean or a TaskError describing the failure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean

/** Outcome of an age-change making. */
interface AgeChangeTaskCallback {
    fun onSuccess(taskBean: AgeChangeTaskBean)

    fun onError(error: TaskError)
}
