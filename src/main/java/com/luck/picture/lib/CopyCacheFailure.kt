/*
 * Callback task that reports a failed cache copy by calling onError with null.
 */
package com.luck.picture.lib

import java.io.File

import unnamed.FileCallback

class CopyCacheFailure(private val callBack: FileCallback<File, Any?>) : () -> Unit {
    override fun invoke() {
        callBack.onError(null)
    }
}
