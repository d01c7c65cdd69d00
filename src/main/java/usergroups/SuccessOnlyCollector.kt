package usergroups

import c1.c0_2
import c1.o_2
import kotlinx.coroutines.flow.FlowCollector

class SuccessOnlyCollector(private val collector: FlowCollector<o_2>) :
    FlowCollector<o_2> {
    override suspend fun emit(value: o_2) {
        // Values whose a is not c0_2.c_2 are dropped without notice.
        if (value.a is c0_2.c_2) {
            collector.emit(value)
        }
    }
}
