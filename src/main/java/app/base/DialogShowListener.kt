/*
 * Installs the button and dismiss handlers once the dialog is shown, since getButton is called
 * only at that point. Replacing the button click listeners means a button closes the dialog only
 * when the fragment's callback, through DialogButtonListener, returns true.
 */
package app.base

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

/** Prevents the dialog from being dismissed, registers listeners to buttons */
class DialogShowListener(
    private val dialog: AlertDialog,
    private val fragment: UsosDialogFragment<*, *>
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            DialogButtonListener(
                fragment,
                dialog,
                DialogButtonListener.POSITIVE
            )
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
            DialogButtonListener(
                fragment,
                dialog,
                DialogButtonListener.NEGATIVE
            )
        )
        // Every dismissal, whether from a button or otherwise, is reported to the fragment.
        dialog.setOnDismissListener(
            DismissListener(
                fragment
            )
        )
    }
}
