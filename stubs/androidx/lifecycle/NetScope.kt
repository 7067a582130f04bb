package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineScope

/**
 * Stand-in (Drake Net ships these in androidx.lifecycle): scopes of a ViewModel that end when it is
 * cleared.
 */
fun ViewModel.scopeNetLife(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    NetCoroutineScope().also { scope -> addCloseable { scope.cancel() } }.launch(block)

fun ViewModel.scopeLife(block: suspend CoroutineScope.() -> Unit): AndroidScope = scopeNetLife(block)
