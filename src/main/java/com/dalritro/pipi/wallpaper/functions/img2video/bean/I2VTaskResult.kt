/*
 * Holds a task's status fields and its list of I2VTaskResultVideo entries, with every field
 * defaulting to empty.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Defaults let kotlinx decoding skip absent fields; java.io.Serializable also allows Java
 * serialization.
 */
@Serializable
data class I2VTaskResult(var id: String = "", var model: String = "", var requestId: String = "", var taskStatus: String = "", var taskStatusMsg: String = "", var videoResult: List<I2VTaskResultVideo> = emptyList()) : java.io.Serializable
