package unnamed

import kotlin.DeprecationLevel
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.JvmName

/**
 * Creates a [SupervisorJobHandle] for the optional [parent].
 */
public fun Job(parent: JobHandle? = null): CompletableJobHandle = SupervisorJobHandle(parent)

/**
 * Runs [block] in a new [SupervisorScopeCoroutine] bound to the caller's continuation and
 * returns its result, or suspends until the result is ready.
 */
public suspend fun <R> coroutineScope(block: suspend JobScope.() -> R): R {
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = SupervisorScopeCoroutine(uCont.context, uCont)
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }
}

// ------------------------ COMPATIBILITY ------------------------

@Suppress("FunctionName", "UNUSED_PARAMETER")
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
@JvmName("SupervisorJob")
public fun SupervisorJob0(parent: JobHandle? = null): JobHandle = Job(parent)
