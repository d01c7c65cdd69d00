/*
 * Maps each term to its group models, with a timestamp. The nested comparator orders terms by
 * orderKey, largest first.
 */
package app.groups2

import app.base.TimestampedModel
import app.cache.TermModel
import java.io.Serializable
import java.util.Comparator

data class GroupsListModel(
    val groups: Map<TermModel, List<GroupModel>>? = null,
    override var lastUpdateTimestampMs: Long = 0L
) : TimestampedModel {
    companion object GroupsListFactory

    class GroupsListComparator : Comparator<TermModel>, Serializable {
        // descending order
        override fun compare(t1: TermModel, t2: TermModel): Int = (-(t1.orderKey - t2.orderKey)).toInt()
    }
}
