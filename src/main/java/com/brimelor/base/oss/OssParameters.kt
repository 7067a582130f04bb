/*
 * Mutable, Serializable file record: nullable fields start null, size at 0, OSS path and content
 * type empty.
 */
package com.brimelor.base.oss

import java.io.Serializable

/**
 * OSS 上传参数
 */
class OssParameters : Serializable {
    var id: String? = null
    var mimeType: String? = null
    var name: String? = null
    var path: String? = null
    var size: Long = 0
    var ossFilePath: String = ""
    var contentType: String = ""

}
