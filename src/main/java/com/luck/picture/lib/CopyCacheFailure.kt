package com.luck.picture.lib

import java.io.File

import unnamed.ResultCallback

class CopyCacheFailure(private val callBack: ResultCallback<File, Any>) : () -> Unit {
    override fun invoke() {
        callBack.onError(null)
    }
}
