package com.drake.net.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.drake.brv.PageRefreshLayout
import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stand-in (Drake Net): runs [block] in a scope tied to the lifecycle of this owner. */
fun LifecycleOwner.scopeNetLife(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = NetCoroutineScope(this, lifeEvent).launch(block)

/** Runs a page load of a [PageRefreshLayout]; a failure ends its refresh or load-more. */
fun PageRefreshLayout.scope(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    NetCoroutineScope().catch { finish(false) }.launch(block)

suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
