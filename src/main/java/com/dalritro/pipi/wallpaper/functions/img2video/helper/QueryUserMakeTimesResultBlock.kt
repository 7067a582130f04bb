/*
 * Request configuration for the make-times query that gives the builder a new ResponseConverter.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.ResponseConverter
import com.drake.net.request.BodyRequest

object QueryUserMakeTimesResultBlock : (BodyRequest) -> Unit {
    override fun invoke(builder: BodyRequest) {
        builder.converter = ResponseConverter()
    }
}
