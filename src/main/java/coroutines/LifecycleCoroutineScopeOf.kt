package coroutines

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

/** The owner's coroutine scope (CommonUtils.lifecycleCoroutineScope), in the plain form. */
fun lifecycleCoroutineScope(owner: LifecycleOwner): LifecycleCoroutineScope = CommonUtils.lifecycleCoroutineScope(owner)

/** The same, called on the owner. */
@JvmName("lifecycleCoroutineScopeOn")
fun LifecycleOwner.lifecycleCoroutineScope(): LifecycleCoroutineScope = CommonUtils.lifecycleCoroutineScope(this)
