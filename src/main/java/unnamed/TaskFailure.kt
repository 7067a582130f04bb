package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

/** Why a making task failed: the [error] kind and the server's [reason], when it gave one. */
data class TaskFailure(val error: TaskError, val reason: String? = null)
