package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** Stand-in (Drake Net): the scope for network work; same as [AndroidScope]. */
open class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineContext = Dispatchers.Main
) : AndroidScope(lifecycleOwner, lifeEvent, dispatcher)
