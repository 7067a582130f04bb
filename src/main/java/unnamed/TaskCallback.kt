/*
 * Three stages of a face-swap task, each with its own payload: the submit response, the queried
 * video info, or a TaskFailure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/** What VideoChangeFaceHelper reports of a face-swap task: submitted, its result found, or failed. */
interface TaskCallback {
    fun onSubmitted(bean: SubmitTaskBean)

    fun onQueried(info: FaceTaskVideoInfo)

    fun onFailed(failure: TaskFailure)
}
