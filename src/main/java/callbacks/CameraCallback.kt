package callbacks

import androidx.lifecycle.Observer
import androidx.paging.PagingData
import app.search.Outcome
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

/** Hands each new set of people-search pages to the dialog's result list. */
class CameraCallback(private val fragment: AddUserToGroupDialogFragment) : Observer<PagingData<Outcome<*>>> {
    override fun onChanged(value: PagingData<Outcome<*>>) {
        fragment.groupSelectAdapter.submitData(fragment.lifecycle, value)
    }
}
