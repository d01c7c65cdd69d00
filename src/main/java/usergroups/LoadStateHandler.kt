package usergroups

import app.search.LoadingAdapter
import app.util.showSnackbarResourceWithDefaults
import c1.c0_2
import c1.o_2
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import pl.lodz.uni.musos.R

class LoadStateHandler(private val viewModelState: LoadingAdapter, private val self: AddUserToGroupDialogFragment) : (o_2) -> Unit {
    override fun invoke(loadState: o_2) {
        // If c_5 is not c0_2.b_2 but a is, a is passed on. Otherwise c_5 is.
        val state = if (loadState.c_5 !is c0_2.b_2) {
            if (loadState.a is c0_2.b_2) {
                loadState.a
            } else loadState.c_5
        } else {
            loadState.c_5
        }

        viewModelState.B(state)
        // The snackbar depends on c_5 alone, not on the state passed above.
        if (loadState.c_5 is c0_2.a_2) {
            self.binding.root.showSnackbarResourceWithDefaults(R.string.message_response_error)
        }
    }
}
