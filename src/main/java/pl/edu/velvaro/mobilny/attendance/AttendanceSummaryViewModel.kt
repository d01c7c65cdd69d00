/*
 * Builds a per-student attendance summary for one class group by searching the group's attendance
 * lists, fetching every list's entries and counting how many entries each student has in each
 * attendance mode. The lists are fetched through async and all results are awaited before counting
 * starts, so the model is built only once every fetch has returned.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle

import app.attendance.AttendanceSummaryModel
import app.attendance.GroupId
import app.cache.UserModel

import kotlinx.coroutines.awaitAll

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getAttendance
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists

class AttendanceSummaryViewModel(arguments: Bundle) : UsosViewModel<AttendanceSummaryModel>(arguments) {
	private val groupId = arguments.getSerializable("group_id") as GroupId

	override suspend fun fetchModel(): AttendanceSummaryModel {
		val searchLists = searchAttendanceLists(groupId.courseUnitId, groupId.groupNumber)
		// One deferred fetch is started per found list; an empty search gives an empty list here
		// and so an empty summary.
		val deferredLists = searchLists.map { async { getAttendance(it.id) } }
		// Entries from all lists are merged, so a student with two entries in one mode and one in
		// another gets counts 2 and 1.
		val allAttendance = deferredLists.awaitAll().flatten()
		// Number of entries per attendance mode for each student
		val attendanceForStudent = allAttendance
			.groupBy { it.student }
			.map { (student, attendance) ->
				UserModel.fromUser(student) to attendance.groupBy { it.attendanceMode }
					.mapValues { it.value.size }
			}.toMap()
		return AttendanceSummaryModel(attendanceForStudent)
	}

	/**
	 * The summary is rebuilt from the server on each fetch.
	 */
	override fun shouldCache() = false
}
