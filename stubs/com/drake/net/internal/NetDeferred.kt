package com.drake.net.internal

import kotlinx.coroutines.Deferred

/** Stand-in (Drake Net): the pending result of a request. */
class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
