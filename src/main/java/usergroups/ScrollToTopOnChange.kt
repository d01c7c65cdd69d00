package usergroups

import androidx.recyclerview.widget.RecyclerView
import c1.o_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class ScrollToTopOnChange(private val fragment: AddUserToGroupDialogFragment) {
    suspend fun collectLoadStates() {
        // Only changes in a reach the collectors, and h0(0) runs only when the new a is c0_2.c_2.
        // collect suspends until the flow ends.
        fragment.groupSelectAdapter.f
            .distinctUntilChangedBy { it.a }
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
            (fragment.binding.actionView as RecyclerView).h0(0)
        }
    }
}
