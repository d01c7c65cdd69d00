/*
 * One click handler serves two actions on the receive-document screen, chosen by action. Action 0
 * sends the typed code through receiveDocument in a coroutine and reacts to the status. On success
 * it clears the documents cache, shows a snackbar and leaves the screen; otherwise it shows the
 * server message on the field. Any other action resets the field, deletes the cache file and shows
 * a snackbar saying a new code was sent.
 */
package app.brimelio

import android.view.View
import app.base.usosViewModel
import app.format.getLocalizedString as localizedString
import app.util.hideKeyboard
import app.util.showSnackbarResourceWithDefaults
import androidx.lifecycle.lifecycleScope
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsViewModel
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentsViewModel
import pl.edu.velvaro.mobilny.entities.admdocuments.ReceivingStatus
import pl.edu.velvaro.mobilny.usosapi.receiveDocument
import pl.lodz.uni.musos.R

internal class ReceiveDocumentClickListener(
  private val fragment: ReceiveAdministrativeDocumentFragment,
  private val action: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 ->
        fragment
          .lifecycleScope
          .launchWhenStarted {
            val documentId = fragment.documentId
            val code = fragment.binding.txtAdministrativeDocumentCode.text.toString()
            val response = receiveDocument(documentId, code)
            if (response.status == ReceivingStatus.OK) {
              // A failure to get the view model or delete its cache is swallowed, so the snackbar
              // and navigation still run after a successful receive.
              runCatching {
                fragment.usosViewModel(AdministrativeDocumentsViewModel::class).deleteCacheFile()
              }
              showSnackbarResourceWithDefaults(
                fragment.binding.getRoot(),
                R.string.fragment_administrative_document_receive_received,
              )
              fragment.backPressHandled = true
              fragment.parentFragmentManager.popBackStack()
            } else if (response.failureCount < 3) {
              // Under three failures the typed code stays in place so it can be corrected, e.g.
              // failureCount 2 keeps the text and only sets the error.
              fragment.binding.txtAdministrativeDocumentCode.error = localizedString(response.message)
            } else {
              // From the third failure on, the field is emptied before the error is set.
              fragment.binding.txtAdministrativeDocumentCode.setText("")
              fragment.binding.txtAdministrativeDocumentCode.error = localizedString(response.message)
            }
          }.also {
            // Runs on the returned Job right after launch, so the keyboard hides without waiting
            // for the request.
            hideKeyboard(fragment.binding.getRoot())
          }
      else -> {
        hideKeyboard(fragment.binding.getRoot())
        fragment.binding.txtAdministrativeDocumentCode.text.clear()
        (fragment.viewModel as ReceiveAdministrativeDocumentsViewModel).deleteCacheFile()
        showSnackbarResourceWithDefaults(
          fragment.binding.getRoot(),
          R.string.fragment_administrative_document_receive_new_code_sent,
        )
        // Cleared last so the emptied field shows no error from an earlier attempt.
        fragment.binding.txtAdministrativeDocumentCode.error = null
      }
    }
  }
}
