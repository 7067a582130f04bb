/*
 * Each invocation creates a new NetCoroutineScope whose work runs on the IO dispatcher.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.Dispatchers

object I2VHelperScopeNet : () -> NetCoroutineScope {
    override fun invoke(): NetCoroutineScope = NetCoroutineScope(dispatcher = Dispatchers.IO)
}
