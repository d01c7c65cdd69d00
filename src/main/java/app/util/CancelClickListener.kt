package app.util

import android.content.DialogInterface

/**
 * The Cancel button of the mail method dialog: the dialog closes by itself, nothing else happens.
 */
object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
