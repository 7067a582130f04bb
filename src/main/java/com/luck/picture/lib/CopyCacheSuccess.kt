package com.luck.picture.lib

import java.io.File

import unnamed.ResultCallback

class CopyCacheSuccess(private val callBack: ResultCallback<File, Any>, private val destFile: File) : () -> Unit {
    override fun invoke() {
        callBack.onSuccess(destFile)
    }
}
