package app.meetings

import android.content.DialogInterface

/** The sign-up dialog's cancel button: the dialog closes itself, nothing else happens. */
class DialogDismissHandler : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}

    companion object {
        val INSTANCE = DialogDismissHandler()
    }
}
