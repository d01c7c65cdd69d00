/*
 * Reads the subject, the body and the importance flag from the form, then sends them through
 * sendMail together with the joined recipient lists and an optional single-user id. The send
 * result goes to the fragment's handler. API errors show the server's generic message when one
 * exists and a fixed failure text otherwise, and the sending layout is hidden in every outcome.
 */
package grades

import android.view.View
import app.format.getLocalizedString
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.sendMail
import pl.lodz.uni.musos.R

class SendMailAction(
    private val fragment: UsosMailSendMessageFragment,
    private val recipients: List<String>,
    private val copyRecipients: List<String>,
) {
    suspend operator fun invoke() {
        try {
            // If editText is null, the expression yields the string "null", because toString is
            // called on a nullable value.
            val subject = fragment.binding.etUmailSubject.editText?.text.toString()
            val body = fragment.binding.etUmailText.editText?.text.toString()
            // The API expects recipient lists joined with "|"
            val recipients = recipients.joinToString("|")
            // An empty list joins to an empty string.
            val copyRecipients = copyRecipients.joinToString("|")
            // When there is no single user, an empty string is sent in place of the id.
            val uuid = fragment.singleUser?.id ?: ""
            val isImportant = fragment.binding.importantCheckBox.isChecked
            val sendResult = sendMail(
                subject,
                body,
                recipients,
                copyRecipients,
                uuid,
                isImportant = isImportant
            )

            UsosMailSendMessageFragment.handleSendResult(fragment, sendResult)
        } catch (e: ApiException) {
            when (val genericError = e.error?.userMessages?.genericMessage) {
                null -> fragment.binding.root.showSnackbarResourceWithDefaults(
                    R.string.fragment_umail_send_fail
                )
                else -> fragment.binding.root.showSnackbarWithDefaults(
                    genericError.getLocalizedString()
                )
            }
        } finally {
            fragment.binding.sendingLayout.visibility = View.GONE
        }
    }
}
