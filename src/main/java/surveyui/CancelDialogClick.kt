package surveyui

import android.content.DialogInterface

/**
 * A dialog button that only cancels the dialog.
 */
object CancelDialogClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
