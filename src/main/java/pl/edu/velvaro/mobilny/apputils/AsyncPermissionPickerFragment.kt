/*
 * Asks a yes/no question given by message and reports the outcome to an optional suspended
 * coroutine through the public continuation. Each button gets a PermissionPickerClickListener
 * holding this fragment, with code 0 for yes and 1 for no.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.util.PermissionPickerClickListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import pl.lodz.uni.musos.R

class AsyncPermissionPickerFragment(
    val continuation: Continuation<Boolean>? = null,
    private val message: String = ""
) : DialogFragment() {
    override fun onCancel(dialog: DialogInterface) {
        // Dismissing the dialog without pressing a button resumes with false, and a null
        // continuation makes this a no-op.
        runCatching { continuation?.resume(false) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.yes),
                PermissionPickerClickListener(this, 0)
            )
            .setNegativeButton(
                getString(R.string.no),
                PermissionPickerClickListener(this, 1)
            )
            .create()
    }

    companion object {
        const val defaultCode = 0
    }
}
