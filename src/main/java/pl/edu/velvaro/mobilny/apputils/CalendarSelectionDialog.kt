/*
 * Lists calendars by their titles and reports the pick to an optional suspended coroutine through
 * continuation, with DialogClickListener receiving this fragment when an item is tapped. ids is
 * public and is not read in this class. Cancelling resumes with null, and runCatching swallows the
 * error from a second resume.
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
import pl.lodz.uni.musos.R

class CalendarSelectionDialog(
    val continuation: Continuation<String?>? = null,
    private val titles: Array<String> = arrayOf(),
    val ids: Array<String> = arrayOf()
) : DialogFragment() {
    override fun onCancel(dialog: DialogInterface) {
        runCatching { continuation?.resume(null) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(getString(R.string.fragment_group_meetings_select_calendar))
            .setItems(titles, DialogClickListener(this))
            .create()
    }

    companion object {
        const val defaultCode = 0
    }
}
