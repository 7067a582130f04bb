package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.ResponseConverter
import unnamed.ck

object QueryUserMakeTimesResultBlock : (ck) -> Unit {
    override fun invoke(builder: ck) {
        builder.垜嚫嚫渆垜渆嚫曓曓曓(ResponseConverter())
    }
}
