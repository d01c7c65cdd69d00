package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.attendance.Attendance
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.entities.selector
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** The fields of an attendance list the screens read. */
private fun attendanceListFields() = AttendanceList.selector {
    listOf(it.id, it.date, it.mode, it.owner(listOf("id", "first_name", "last_name")),
        it.courseUnit(listOf("id")), it.groupNumber)
}.toFieldsParam()

/** services/attendance/change_list_mode: the list [listId] is now held in [mode]. */
suspend fun changeAttendanceListMode(listId: String, mode: AttendanceListMode) {
    asyncApiCall(ChangeAttendanceListModeRef, mapOf("list_id" to listId, "mode" to mode.apiValue))
}

/** services/attendance/create_list: a new list for the group on [date] ("yyyy-MM-dd HH:mm:ss"). */
suspend fun createAttendanceList(courseUnitId: String, groupNumber: String, date: String, mode: AttendanceListMode) {
    asyncApiCall(UsosApiService::createAttendanceList, mapOf("course_unit_id" to courseUnitId,
        "group_number" to groupNumber, "date" to date, "mode" to mode.apiValue))
}

/** services/attendance/create_list_from_timetable: a new list for the group's class in the timetable. */
suspend fun createAttendanceListFromTimetable(courseUnitId: String, groupNumber: String, mode: AttendanceListMode) {
    asyncApiCall(UsosApiService::createAttendanceListFromTimetable, mapOf("course_unit_id" to courseUnitId,
        "group_number" to groupNumber, "mode" to mode.apiValue))
}

/** services/attendance/delete_list */
suspend fun deleteAttendanceList(listId: String) {
    asyncApiCall(UsosApiService::deleteAttendanceList, mapOf("list_id" to listId))
}

/** services/attendance/attendance: each student on the list [listId] with the mark given, if any. */
suspend fun getAttendance(listId: String): List<Attendance> =
    asyncApiCall(UsosApiService::getAttendance, mapOf("list_id" to listId,
        "fields" to Attendance.selector {
            listOf(it.student(listOf("id", "first_name", "last_name", "sex")), it.attendanceMode)
        }.toFieldsParam()))

/** services/attendance/search_lists: the attendance lists of a class group. */
suspend fun searchAttendanceLists(courseUnitId: String, groupNumber: String): List<AttendanceList> =
    asyncApiCall(UsosApiService::searchAttendanceLists, mapOf("course_unit_id" to courseUnitId,
        "group_number" to groupNumber, "fields" to attendanceListFields()))

/** services/attendance/update_attendance: marks the user [userId] on the list [listId]. */
suspend fun updateAttendance(listId: String, userId: String, mode: AttendanceMode) =
    asyncApiCall(UpdateAttendanceRef.instance::invoke, mapOf("list_id" to listId, "user_id" to userId,
        "attendance_mode" to mode.apiValue))

/** services/attendance/user_lists: the attendance lists of the signed-in user. */
suspend fun userAttendanceLists(): List<AttendanceList> =
    asyncApiCall(UsosApiService::userAttendanceLists, mapOf("fields" to attendanceListFields()))
