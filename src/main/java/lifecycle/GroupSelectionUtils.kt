package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import usergroups.CourseGroup

/**
 * Helpers of the recipient-group tree and the lifecycle scope the app's coroutines run in.
 */
object GroupSelectionUtils {
    /** The coroutine scope tied to [lifecycle] (cancelled when it is destroyed). */
    fun createLifecycleScope(lifecycle: Lifecycle): LifecycleCoroutineScope = lifecycle.coroutineScope

    /** Whether [group] should show its subgroups: some group below it is selected. */
    fun shouldExpand(selectedIds: Set<String>, group: CourseGroup): Boolean =
        group.subgroups.any { it.id in selectedIds || shouldExpand(selectedIds, it) }

    /** The same test for a nested group. */
    fun isExpanded(selectedIds: Set<String>, group: CourseGroup): Boolean = shouldExpand(selectedIds, group)
}
