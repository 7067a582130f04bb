package com.luck.picture.lib

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.DeviceInformation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.OssUploader
import unnamed.PathFormatter
import unnamed.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object DualFaceMediaExecHelper {

    suspend fun uploadToOss(media: LocalMedia, context: Context): String = suspendCoroutine { cont ->
        GlobalScope.launch {
            val subDir = PathFormatter.format(StringDecoder.decode(""))
            // Both modes build the same layout; only the encoded prefix differs
            val ossPath = if (AppSettings.pathMode() == 1) {
                "${StringDecoder.decode("")}$subDir/${DeviceInformation.deviceId()}/${media.fileName}"
            } else {
                "${StringDecoder.decode("")}$subDir/${DeviceInformation.deviceId()}/${media.fileName}"
            }

            val fileParam = OssParameters().apply {
                ossFilePath = ossPath
                contentType = OssUploader.ContentTypes.defaultType()
                path = media.cacheFileName
            }

            val url = OssUploader.upload(context, fileParam)
            cont.resume(url)
        }
    }
}
