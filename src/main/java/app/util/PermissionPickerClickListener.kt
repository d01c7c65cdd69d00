/*
 * When a dialog button is clicked, resumes the fragment's pending Boolean continuation with true
 * if choice is 0 and with false for any other choice. The clicked button index is ignored.
 */
package app.util

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import pl.edu.velvaro.mobilny.apputils.AsyncPermissionPickerFragment

class PermissionPickerClickListener(
    @JvmField val fragment: AsyncPermissionPickerFragment,
    @JvmField val choice: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        when (choice) {
            0 -> resumeWithSuccess { resume(true) }

            else -> resumeWithSuccess { resume(false) }
        }
    }

    private inline val scope: Continuation<Boolean>?
        get() = fragment.continuation

    private inline fun resumeWithSuccess(block: Continuation<Boolean>.() -> Unit) {
        // A null continuation means no resume happens, and runCatching swallows any exception
        // thrown while resuming.
        runCatching { scope?.block() }
    }
}
