package coroutines

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import lifecycle.GroupSelectionUtils

/** The owner's coroutine scope (as CommonUtils.lifecycleCoroutineScope), in the plain form. */
fun lifecycleCoroutineScope(owner: LifecycleOwner): LifecycleCoroutineScope =
    GroupSelectionUtils.createLifecycleScope(owner.lifecycle)

/** The same, called on the owner. */
@JvmName("lifecycleCoroutineScopeOn")
fun LifecycleOwner.lifecycleCoroutineScope(): LifecycleCoroutineScope =
    GroupSelectionUtils.createLifecycleScope(lifecycle)
