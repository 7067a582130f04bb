/*
 * Each message is the constant's own name, so TASK_TIME_OUT yields the text TASK_TIME_OUT.
 */
package com.dalritro.pipi.wallpaper.base

/** The ways a making task (upload, submit, poll) can fail. */
enum class TaskError {
    OSS_UPLOAD_ERROR,
    TASK_SUBMIT_FAILED,
    TASK_EXECUTE_FAILED,
    TASK_TIME_OUT;

    /** The text shown or reported for the failure. */
    val message: String get() = name
}
