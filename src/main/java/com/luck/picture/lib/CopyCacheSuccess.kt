/*
 * Callback task that hands the copied destination file to the callback's onSuccess.
 */
package com.luck.picture.lib

import java.io.File

import unnamed.FileCallback

class CopyCacheSuccess(private val callBack: FileCallback<File, Any?>, private val destFile: File) : () -> Unit {
    override fun invoke() {
        callBack.onSuccess(destFile)
    }
}
