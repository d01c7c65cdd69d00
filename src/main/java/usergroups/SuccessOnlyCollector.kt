package usergroups

import androidx.paging.LoadState as c0_2
import androidx.paging.CombinedLoadStates as o_2
import kotlinx.coroutines.flow.FlowCollector

class SuccessOnlyCollector(private val collector: FlowCollector<o_2>) :
    FlowCollector<o_2> {
    override suspend fun emit(value: o_2) {
        // Values whose refresh is not c0_2.NotLoading are dropped without notice.
        if (value.refresh is c0_2.NotLoading) {
            collector.emit(value)
        }
    }
}
