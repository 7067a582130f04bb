/*
 * Starts the block on a new event loop, then processes that loop's queue.
 */
package unnamed

@SinceKotlin("1.3")
@Throws(InterruptedException::class)
internal fun runBlocking(block: suspend () -> Unit) {
    val es = BlockingEventLoop()
    start(block, es)
    es.processQueue()
}
