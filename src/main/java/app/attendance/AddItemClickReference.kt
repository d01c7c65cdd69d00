/*
 * Wraps the fragment in a no-argument function. When invoked, it launches
 * CreateAttendanceListCoroutine in the fragment's lifecycleScope, so that work is cancelled once
 * the fragment's lifecycle is destroyed.
 */
package app.attendance

import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment

internal class AddItemClickReference(private val receiver: AttendanceListFragment) :
    Function0<Unit> {
    override fun invoke() {
        val fragment = receiver as AttendanceListFragment
        fragment.lifecycleScope.launch(block = CreateAttendanceListCoroutine(fragment))
    }
}
