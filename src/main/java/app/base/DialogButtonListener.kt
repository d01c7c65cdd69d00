package app.base

import android.view.View
import androidx.appcompat.app.AlertDialog
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

/** Passes back callbacks to the fragment, so it's possible to do something before
 * actually dismissing the dialog */
class DialogButtonListener(
    private val fragment: UsosDialogFragment<*, *>,
    private val dialog: AlertDialog,
    private val direction: Int
) : View.OnClickListener {
    companion object {
        const val POSITIVE = 0
        const val NEGATIVE = 1
    }

    /**
     * Any direction other than POSITIVE is treated as negative. The dialog closes only when the
     * fragment's callback returns true.
     */
    override fun onClick(v: View) {
        val shouldClose = when (direction) {
            POSITIVE -> fragment.onPositiveButtonClick()
            else -> fragment.onNegativeButtonClick()
        }
        if (shouldClose) {
            dialog.dismiss()
        }
    }
}
