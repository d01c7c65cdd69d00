package employee.meetings.ui

import android.content.DialogInterface

/** The delete-note dialog's cancel button: the dialog closes itself, nothing else happens. */
object DialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
