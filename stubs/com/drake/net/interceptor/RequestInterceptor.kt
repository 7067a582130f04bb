package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

/** Stand-in (Drake Net): changes every request before it is built (headers, common params). */
interface RequestInterceptor {
    fun interceptor(request: BaseRequest)

    fun intercept(request: BaseRequest) = interceptor(request)
}
