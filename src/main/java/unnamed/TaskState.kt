/*
 * Success and Running both carry a T; Failure carries none and, being typed on Nothing, fits every
 * TaskState<T>.
 */
package unnamed

/**
 * State of a server-side task being polled: done with its result, still running, or failed (with the
 * task id when it is known).
 */
sealed class TaskState<out T> {
    data class Success<T>(val data: T) : TaskState<T>()

    data class Running<T>(val data: T) : TaskState<T>()

    data class Failure(val taskId: String?, val message: String) : TaskState<Nothing>() {
        /**
         * Leaves taskId null.
         */
        constructor(message: String) : this(null, message)
    }
}
