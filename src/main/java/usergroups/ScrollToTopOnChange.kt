package usergroups

import androidx.recyclerview.widget.RecyclerView
import androidx.paging.CombinedLoadStates as o_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class ScrollToTopOnChange(private val fragment: AddUserToGroupDialogFragment) {
    suspend fun collectLoadStates() {
        // Only changes in refresh reach the collectors, and scrollToPosition(0) runs only when the new refresh is NotLoading.
        // collect suspends until the flow ends.
        fragment.groupSelectAdapter.loadStateFlow
            .distinctUntilChangedBy { it.refresh }
            .collect(
                SuccessOnlyCollector(
                    ScrollToTopCollector(
                        fragment
                    )
                )
            )
    }

    internal class ScrollToTopCollector(private val fragment: AddUserToGroupDialogFragment) : FlowCollector<o_2> {
        override suspend fun emit(value: o_2) {
            (fragment.binding.recycler as RecyclerView).scrollToPosition(0)
        }
    }
}
