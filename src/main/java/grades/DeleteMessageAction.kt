/*
 * Asks the user to confirm and, if they agree, deletes one message through the API. It then shows
 * a success or error snackbar and refreshes the history fragment.
 */
package grades

import app.util.askUserToConfirm
import app.util.showSnackbarResourceWithDefaults
import pl.edu.velvaro.mobilny.umail.UsosMailHistoryFragment
import pl.edu.velvaro.mobilny.usosapi.removeUserMessages
import pl.lodz.uni.musos.R

class DeleteMessageAction(
    private val fragment: UsosMailHistoryFragment,
    private val messageId: String,
) {
    suspend operator fun invoke() {
        val doDeleteMessage = askUserToConfirm(fragment.parentFragmentManager, fragment.requireContext().getString(R.string.fragment_umail_message_delete_confirmation))
        // When the user declines, nothing happens; after a confirmed attempt the refresh runs on
        // both success and failure.
        if (doDeleteMessage) {
            // runCatching turns any error thrown by the removal call into false, so the failure
            // only shows up as the error snackbar.
            val isSuccess = runCatching {
                removeUserMessages(listOf(messageId))
            }.isSuccess
            // This local shadows the constructor's messageId and holds a string resource id.
            val messageId = if (isSuccess) {
                R.string.fragment_umail_message_delete_success
            } else {
                R.string.fragment_umail_message_delete_error
            }
            fragment.view.showSnackbarResourceWithDefaults(messageId)
            fragment.refresh()
        }
    }
}
