package app.brimelio

import android.view.View
import app.base.usosViewModel
import app.format.localizedString
import app.util.hideKeyboard
import app.util.showSnackbarResourceWithDefaults
import coroutines.CommonUtils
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
    // Action 0 submits the typed code; any other value asks for a new code and resets the field.
    when (action) {
      0 ->
        CommonUtils
          .lifecycleCoroutineScope(fragment)
          .launchWhenStarted {
            // Throws if no document id has been set yet.
            val documentId = fragment.documentId.value!!
            val code = fragment.binding.codeInput.text.toString()
            val response = receiveDocument(documentId, code)
            if (response.status == ReceivingStatus.OK) {
              // A failure while clearing the cache does not block the snackbar or leaving the
              // screen.
              runCatching {
                usosViewModel(fragment, AdministrativeDocumentsViewModel::class).deleteCacheFile()
              }
              showSnackbarResourceWithDefaults(
                fragment.binding.getRoot(),
                R.string.fragment_administrative_document_receive_received,
                0,
                4,
              )
              fragment.backPressHandled = true
              fragment.parentFragmentManager.popBackStack()
            } else if (response.failureCount < 3) {
              fragment.binding.codeInput.error = localizedString(response.message)
            } else {
              fragment.binding.codeInput.setText("")
              fragment.binding.codeInput.error = localizedString(response.message)
            }
          }.also {
            // This runs as soon as the coroutine is launched, so the keyboard hides before the
            // request finishes.
            hideKeyboard(fragment.binding.getRoot())
          }
      else -> {
        hideKeyboard(fragment.binding.getRoot())
        fragment.binding.codeInput.text.clear()
        (fragment.viewModel2 as ReceiveAdministrativeDocumentsViewModel).deleteCacheFile()
        showSnackbarResourceWithDefaults(
          fragment.binding.getRoot(),
          R.string.fragment_administrative_document_receive_new_code_sent,
          0,
          4,
        )
        fragment.binding.codeInput.error = null
      }
    }
  }
}
