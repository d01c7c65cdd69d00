/*
 * Sends the message typed in the fragment's form to the fragment's recipient through sendMail and
 * passes the response back to the fragment. On ApiException it shows a snackbar with the server's
 * localized message, or a generic failure text when there is none. In every case the finally block
 * hides the sending layout.
 */
package grades

import android.view.View
import app.format.getLocalizedString
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.sendMail
import pl.lodz.uni.musos.R

class SendMailCoroutine(private val fragment: UsosMailSendMessageToUnitFragment) {

	suspend fun send() {
		try {
			val binding = fragment.binding
			val subject = binding.etUmailSubject.editText?.text.toString()
			val message = binding.etUmailText.editText?.text.toString()
			// This is a non-null assertion, so a missing recipient throws NullPointerException,
			// which is not caught here, though finally still hides the sending layout.
			val unitId = fragment.recipientEmail!!
			val sendCopyToSender = binding.sendCopyCheckBox.isChecked

			val response = sendMail(
				subject,
				message,
				null,
				null,
				null,
				unitId,
				sendCopyToSender
			)
			fragment.onSendResponse(response)
		}
		catch (e: ApiException) {
			val genericMessage = e.error?.userMessages?.genericMessage
			if (genericMessage == null) {
				fragment.view.showSnackbarResourceWithDefaults(R.string.fragment_umail_send_fail)
			}
			else {
				fragment.view.showSnackbarWithDefaults(genericMessage.getLocalizedString())
			}
		}
		finally {
			val binding = fragment.binding
			binding.sendingLayout.visibility = View.GONE
		}
	}
}
