/*
 * Holds a suspending block and, on each invoke with a scope, starts it through async on the IO
 * dispatcher.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Wrapper class for [CoroutineScope.async] that forces
 * [Dispatchers.IO]
 */
class IoAsyncBlock(
        private val block: suspend CoroutineScope.() -> Any?
) {
    /**
     * Returns a new Deferred per call, so one instance can run its block several times.
     */
    operator fun invoke(scope: CoroutineScope) = scope.async(Dispatchers.IO, block = block)
}
