package usergroups

import app.search.LoadingAdapter
import app.util.showSnackbarResourceWithDefaults
import androidx.paging.LoadState as c0_2
import androidx.paging.CombinedLoadStates as o_2
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import pl.lodz.uni.musos.R

class LoadStateHandler(private val viewModelState: LoadingAdapter, private val self: AddUserToGroupDialogFragment) : (o_2) -> Unit {
    override fun invoke(loadState: o_2) {
        // If append is not c0_2.Loading but refresh is, refresh is passed on. Otherwise append is.
        val state = if (loadState.append !is c0_2.Loading) {
            if (loadState.refresh is c0_2.Loading) {
                loadState.refresh
            } else loadState.append
        } else {
            loadState.append
        }

        viewModelState.loadState = state
        // The snackbar depends on append alone, not on the state passed above.
        if (loadState.append is c0_2.Error) {
            self.binding.root.showSnackbarResourceWithDefaults(R.string.message_response_error)
        }
    }
}
