/*
 * Every field is nullable and starts null, so a partial answer leaves gaps the caller must check
 * before using the credentials.
 */
package com.brimelor.base.oss

import androidx.annotation.Keep

/** Temporary OSS credentials from the app's backend (STS): the bucket, its endpoint and the key triple. */
@Keep
class StsConfigBean {
    var bucket: String? = null
    var endpoint: String? = null
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
}
