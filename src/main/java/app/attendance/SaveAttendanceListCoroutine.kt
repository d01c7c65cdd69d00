/*
 * Lets the user delete a whole attendance list or change its mode, then sends the chosen request.
 * run shows the edit dialog and returns at once if it yields no result. Otherwise it starts one
 * request, routes authentication failures to the login flow, and rethrows any other failure. Only
 * when starting the request succeeded does it drop the cached list view model's file and leave the
 * screen.
 */
package app.attendance

import androidx.core.os.bundleOf
import app.base.usosViewModel
import app.util.popBackStackIfStacked
import app.util.showDialogAndAwait
import kotlinx.coroutines.CompletableDeferred
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.changeAttendanceListMode
import pl.edu.velvaro.mobilny.usosapi.deleteAttendanceList
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin

class SaveAttendanceListCoroutine(
    private val fragment: AttendanceFragment,
    private val list: AttendanceList
) {
    suspend fun run() {
        val attendanceEditView = AttendanceEditView2(fragment.context!!)
        val result =
            showDialogAndAwait<AttendanceEditView2.EditResult>(
                attendanceEditView,
                fragment.context!!
            )
                ?: return
        // Delete takes precedence: when deleteRequested is true, the mode is ignored even if set.
        val (mode, deleteRequested) = result
        val action = runCatching {
            when {
                deleteRequested -> deleteAttendanceList(list.id)
                mode != null -> changeAttendanceListMode(list.id, mode)
                else -> CompletableDeferred(Unit)
            }
        }
        action.exceptionOrNull()?.let {
            when (it) {
                is ApiAuthenticationException -> fragmentNeedLogin(fragment.context)
                else -> throw it
            }
        }
        if (action.isSuccess) {
            // The view model is identified by the same course unit id and group number keys, so
            // the cached file deleted next belongs to this group's list.
            val viewModel = fragment.usosViewModel(AttendanceListViewModel::class,
                bundleOf(
                    "course_unit_id" to fragment.groupId.courseUnitId,
                    "group_number" to fragment.groupId.groupNumber
                )
            )
            viewModel.deleteCacheFile()
            fragment.popBackStackIfStacked()
        }
    }
}
