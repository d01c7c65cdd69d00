/*
 * Handles the OK button of the mail-method dialog: reads the shared choice holder and calls
 * sendByUmail for 0, sendEmail for 1, nothing otherwise.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class MailChoiceClickListener(
    val choice: Ref.IntRef,
    val sendByUmail: () -> Unit,
    val userEmail: String,
    val context: Context,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (choice.element) {
            0 -> sendByUmail()
            1 -> sendEmail(userEmail, context)
        }
    }
}
