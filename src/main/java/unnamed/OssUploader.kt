/*
 * Uploads a local file to an OSS bucket using temporary STS credentials and reports the resulting
 * remote URL through a callback or a suspend call. Each upload first passes through
 * ensureCredentials. That method reuses the cached client while credentials are unexpired.
 * Otherwise it requests a new STS config, builds the client and records a new expiry. Only after
 * that does it start the asynchronous put. The client, bucket, config and expiry live in this
 * singleton and are shared by every call.
 */
package unnamed

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.oss.StsConfigBean
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

object OssUploader {

    @JvmField
    val TAG: String = StringDecoder.decode("")
    private var stsConfig: StsConfigBean? = null
    private var bucket: String = StringDecoder.decode("")
    private var oss: OSS? = null
    /**
     * Skewed millisecond timestamp after which credentials count as stale; 0 means none have been
     * fetched yet, which isExpired treats as expired.
     */
    private var expireTime: Long = 0

    /**
     * Suspends until upload reports back; success resumes with the remote URL, while failure
     * resumes with an empty string instead of throwing, so callers must check for it.
     */
    suspend fun uploadAndAwait(context: Context, parameters: OssParameters): String {
        return suspendCoroutine { continuation ->
            upload(context, parameters, object : UrlCallback {
                override fun onSuccess(url: String) {
                    continuation.resume(url)
                }

                override fun onFailed() {
                    continuation.resume("")
                }
            })
        }
    }

    object OssPathConfig {
        var folder = StringDecoder.decode("")
        /**
         * Built once when the object initializes, as a decoded prefix plus the device id and a
         * trailing slash.
         */
        var devicePath = StringDecoder.decode("") + DeviceInformation.deviceId() + "/"
    }

    private fun ensureCredentials(context: Context, callback: UrlCallback) {
        // A fresh credential request is made only when no client exists or the recorded expiry has
        // passed.
        if (oss == null || isExpired()) {
            val request = RequestSender()
            request.sendExit(object : JsonRequestLoader.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // Takes one string field from the response and parses it with Gson; a null
                    // response or missing field leaves config null, which leads to onFailed below.
                    val config: StsConfigBean? = json?.optString(StringDecoder.decode(""))?.let {
                        GsonUtils.fromJson(it, StsConfigBean::class.java)
                    }
                    config?.let {
                        OssUploader.stsConfig = it
                        Tag.logDebug(StringDecoder.decode(""))
                        // Falls back to a decoded default when the config carries no bucket.
                        bucket = it.bucket ?: StringDecoder.decode("")
                        // Credentials are treated as valid for ten minutes
                        expireTime = DateUtil.getFixedSkewedTimeMillis() + 10 * 60 * 1000

                        val ossClient = oss
                        if (ossClient == null || !isExpired()) {
                            Tag.logDebug(StringDecoder.decode(""))
                            // The config must carry key id, secret and token; if any is null, this
                            // throws before either callback method is reached.
                            val provider = OSSStsTokenCredentialProvider(
                                it.accessKeyId!!,
                                it.accessKeySecret!!,
                                it.securityToken!!
                            )
                            // Uses the application context so the cached client does not hold on
                            // to the caller's context.
                            OssUploader.oss = OSSClient(
                                context.applicationContext,
                                it.endpoint!!,
                                provider
                            )
                        } else {
                            Tag.logDebug(StringDecoder.decode(""))
                            val mOss = oss
                            mOss?.updateCredentialProvider(OSSStsTokenCredentialProvider(
                                it.accessKeyId!!,
                                it.accessKeySecret!!,
                                it.securityToken!!
                            ))
                        }
                        // Reported only after oss has been assigned, which upload relies on when
                        // it dereferences oss.
                        callback.onSuccess()
                    }
                    if (config == null) {
                        // No usable credentials in the response
                        callback.onFailed()
                    }
                }

                // A failed credential request shows a short toast and then fails the upload.
                override fun onError(json: JSONObject?) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callback.onFailed()
                }
            })

        } else {
            // Credentials are still valid, so this succeeds at once without a network request.
            Tag.logDebug(StringDecoder.decode(""))
            callback.onSuccess()
        }
    }

    /**
     * For example, with expireTime set to T + 600000, a call at T + 600001 returns true and forces
     * a new fetch.
     */
    private fun isExpired(): Boolean {
        return expireTime == 0L || DateUtil.getFixedSkewedTimeMillis() > expireTime
    }

    /**
     * The object key is parameters.ossFilePath, and the local file read is parameters.path.
     */
    fun upload(context: Context, parameters: OssParameters, callback: UrlCallback) {
        ensureCredentials(context, object : UrlCallback {
            override fun onSuccess() {
                val put = PutObjectRequest(
                    bucket,
                    parameters.ossFilePath,
                    parameters.path
                )
                // oss is non-null here only because ensureCredentials sets it before calling
                // onSuccess.
                oss!!.asyncPutObject(
                    put,
                    object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                            // Joins a decoded prefix, the bucket, a dot, the endpoint from the
                            // cached config, a slash and the object key.
                            val remoteUrl =
                                StringDecoder.decode("") + bucket + "." + stsConfig!!.endpoint + "/" + parameters.ossFilePath
                            Tag.logDebug(StringDecoder.decode("") + remoteUrl)
                            callback.onSuccess(remoteUrl)
                        }

                        // Client and service errors alike collapse into onFailed, with no detail
                        // passed on.
                        override fun onFailure(
                            request: PutObjectRequest?,
                            e: ClientException?,
                            e2: ServiceException?
                        ) {
                            Tag.logDebug(StringDecoder.decode(""))
                            callback.onFailed()
                        }
                    })
            }

            override fun onFailed() {
                callback.onFailed()
            }
        })
    }
}
