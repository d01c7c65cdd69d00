/*
 * Handles two buttons of the add-user dialog, chosen by action. Action 0 searches users with the
 * search field text; any other value adds the typed email address to the selection.
 */
package usergroups

import android.view.View
import app.util.hideKeyboard
import app.util.showSnackbarResourceWithDefaults
import com.google.android.material.textfield.TextInputLayout
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import pl.lodz.uni.musos.R

class UserGroupClickListener(
    private val fragment: AddUserToGroupDialogFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.searchUsers((fragment.binding.textSearch as TextInputLayout).editText?.text?.toString() ?: "")
            else -> {
                val text = (fragment.binding.textEmail as TextInputLayout).editText?.text?.toString() ?: ""
                // Text that does not match EMAIL_PATTERN leaves the dialog open and shows an error
                // snackbar.
                if (AddUserToGroupDialogFragment.EMAIL_PATTERN.matches(text)) {
                    fragment.binding.root.hideKeyboard()
                    val model = fragment.viewModel
                    // The current model is changed in place, set again so LiveData notifies its
                    // observers, then cached; with no current value the email is dropped, but the
                    // dialog still closes.
                    model.modelLiveData.value?.let {
                        it.selectedEmails.add(text)
                        model.modelLiveData.value = it
                        model.saveToCache(it)
                    }
                    (fragment.binding.textEmail as TextInputLayout).editText?.setText("")
                    fragment.dismiss()
                } else {
                    fragment.binding.root.showSnackbarResourceWithDefaults(R.string.fragment_umail_error_email_not_set)
                }
            }
        }
    }
}
