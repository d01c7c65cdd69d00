package app.meetings

import android.content.DialogInterface

/** The public note dialog's close button: the dialog closes itself, nothing else happens. */
object LoadingIndicator : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
