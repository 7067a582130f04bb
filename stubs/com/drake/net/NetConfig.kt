package com.drake.net

import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/**
 * Stand-in for Drake Net 3.x (JitPack only, not served): a small request DSL on OkHttp with coroutine
 * scopes. Called members only. This file: the global settings (base URL, client, interceptor, converter).
 */
object NetConfig {
    /** Base URL put in front of relative request paths. */
    @JvmStatic
    var host: String = ""

    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()

    @JvmStatic
    var requestInterceptor: RequestInterceptor? = null

    @JvmStatic
    var converter: NetConverter = NetConverter
}
