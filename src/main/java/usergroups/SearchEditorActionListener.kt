/*
 * Runs a user search with the search field's text when the keyboard action fires, using an empty
 * string if there is no text.
 */
package usergroups

import android.view.KeyEvent
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class SearchEditorActionListener(private val fragment: AddUserToGroupDialogFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val text = (fragment.binding.textSearch as TextInputLayout).editText?.text?.toString() ?: ""
        fragment.searchUsers(text)
        // Returning true marks every action as handled.
        return true
    }
}
