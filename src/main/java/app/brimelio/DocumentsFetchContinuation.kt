/*
 * Lets AdministrativeDocumentsFragment.checkStoragePermission suspend and resume. It holds spare
 * slots, an offset, the last resumed result and a label word. On each resumption it saves the
 * result, marks the label and starts the permission check again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.brimelio

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsFragment

internal class DocumentsFetchContinuation(
  private val fragment: AdministrativeDocumentsFragment,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  var state0: Any? = null
  var state1: Any? = null
  var state2: Any? = null
  var state3: Any? = null
  var state4: Any? = null
  var lastIndex = 0
  var offset = 0
  var suspendResult: Result<Any?> = Result.success(null)
  var labelBits = 0

  // Stores the resumed value and marks the state machine as resumed before re-entering it.
  override fun invokeSuspend(result: Result<Any?>): Any? {
    suspendResult = result
    // ORs in the sign bit and keeps the lower bits, so a label of 1 becomes 0x80000001.
    labelBits = labelBits or Integer.MIN_VALUE
    val check: suspend () -> Any? = { fragment.checkStoragePermission() }
    // Returns the check's value directly, or the suspension marker if it suspends again.
    return check.startCoroutineUninterceptedOrReturn(this)
  }
}
