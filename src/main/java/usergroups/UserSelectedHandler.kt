/*
 * Adds a picked student or employee search result to the selection and closes the dialog; other
 * result kinds do nothing.
 */
package usergroups

import app.search.EmployeeSearchResult
import app.search.SearchResult
import app.search.StudentSearchResult
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class UserSelectedHandler(private val fragment: AddUserToGroupDialogFragment) : (SearchResult) -> Unit {
    override fun invoke(p1: SearchResult) {
        val outcome = when (p1) {
            is StudentSearchResult -> p1.model
            is EmployeeSearchResult -> p1.model
            else -> null
        }
        outcome?.let {
            val model = fragment.viewModel
            model.modelLiveData.value?.let {
                // Users are keyed by userId, so picking one again replaces the entry; a result
                // without a userId is skipped, though the model is still set and saved.
                outcome.userId?.let { userId -> it.selectedUserModels[userId] = outcome }
                model.modelLiveData.value = it
                model.saveToCache(it)
            }
            fragment.viewModel.filterText = ""
            fragment.dismiss()
        }
    }
}
