/*
 * Shows a titled list of options and reports the pick to an optional suspended coroutine through
 * continuation, with DialogClickListener getting this fragment when an item is tapped. optionsIds
 * is public and unread here.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dialogs.listeners.DialogClickListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SelectionDialog(
    val continuation: Continuation<String?>? = null,
    private val title: String = "",
    private val options: Array<String> = arrayOf(),
    val optionsIds: Array<String> = arrayOf()
) : DialogFragment() {
    override fun onCancel(dialog: DialogInterface) {
        // Cancelling resumes with null, and a null continuation makes this a no-op.
        runCatching { continuation?.resume(null) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(options, DialogClickListener(this))
            .create()
    }

    companion object {
        const val defaultCode = 0
    }
}
