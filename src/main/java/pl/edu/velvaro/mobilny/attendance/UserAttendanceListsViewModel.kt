/*
 * Loads and caches the data for the user's attendance lists screen. fetchModel starts fetching the
 * class type index in the background. Meanwhile it loads the lists and then requests only four
 * fields for each distinct course unit they reference. It waits for the index last, so both
 * requests overlap.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import app.attendance.UserAttendanceListsModel
import app.collections.filterNonNullValues
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.userAttendanceLists

class UserAttendanceListsViewModel(arguments: Bundle) : UsosViewModel<UserAttendanceListsModel>(arguments) {
    override fun shouldCache() = true
    override suspend fun fetchModel(): UserAttendanceListsModel {
        val classtypeIndexDeferred = async {
            // Keeps each class type id mapped to its name, dropping entries whose name is null.
            getClasstypesIndex().mapValues { it.value.name }.filterNonNullValues()
        }
        val attendanceLists = userAttendanceLists()
        // Lists without a course unit id are left out, and repeated ids are fetched once.
        val courseUnitIds = attendanceLists.map { it.courseUnit.id }.filterNotNull().distinct()
        val courseUnits = getCourseUnit(courseUnitIds, listOf("course_id", "course_name", "term_id", "classtype_id"))
        return UserAttendanceListsModel(attendanceLists, courseUnits, classtypeIndexDeferred.await())
    }
}
