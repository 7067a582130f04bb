package com.brimelor.base.bigdata

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 提交大数据审核接口resp
 */
@Keep
@Serializable
data class BigDataSubmitCheckPhotoResp(var requestId: String)
