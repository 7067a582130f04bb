/*
 * Runs lambdas on the main thread, on a shared cached pool, or on a bounded download pool. Each
 * executor is created lazily on first use.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val mainExecutors: Handler by lazy { Handler(Looper.getMainLooper()) }
private val cachedExecutors: ExecutorService by lazy { Executors.newCachedThreadPool() }
private val downloadExecutors: ThreadPoolExecutor by lazy {
    // Five core threads, at most twenty. Extra threads die after sixty idle seconds. A
    // SynchronousQueue holds no backlog, so a twenty-first concurrent task is rejected under the
    // default policy.
    ThreadPoolExecutor(
        5, 20, 60L,
        TimeUnit.SECONDS, SynchronousQueue(), Executors.defaultThreadFactory()
    )
}

//Main线程
fun postToMain(action: () -> Unit) {
    // Always queued, so even a call made on the main thread runs later, not inline.
    mainExecutors.post { action.invoke() }
}

fun invokeDownload(action: () -> Unit) {
    downloadExecutors.execute { action.invoke() }
}

//Default线程
fun executeCached(action: () -> Unit) {
    cachedExecutors.execute { action.invoke() }
}
