/*
 * Holds a job status string, numeric status code and optional video info.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean {

    var jobStatus = ""
    var jobStatusCode = 0
    var videoInfo : FaceTaskVideoInfo? = null

}
