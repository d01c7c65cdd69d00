// Stands in for Splitties' lifecycle-coroutines (splitties.lifecycle.coroutines.awaitState), which
// no registry here serves: suspends until a lifecycle reaches a state.
package splitties.lifecycle.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/** Returns at once when the lifecycle is at least [state], else when it gets there. */
suspend fun Lifecycle.awaitState(state: Lifecycle.State) {
    require(state != Lifecycle.State.DESTROYED) { "DESTROYED is never reached again" }
    if (currentState.isAtLeast(state)) return
    withContext(Dispatchers.Main.immediate) {
        if (currentState.isAtLeast(state)) return@withContext
        suspendCancellableCoroutine { continuation ->
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (currentState.isAtLeast(state)) {
                        removeObserver(this)
                        continuation.resume(Unit)
                    }
                }
            }
            addObserver(observer)
            continuation.invokeOnCancellation {
                Dispatchers.Main.immediate.dispatch(continuation.context) { removeObserver(observer) }
            }
        }
    }
}
