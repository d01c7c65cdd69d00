/*
 * Loads one attendance list and splits its entries into students with a mark, grouped by
 * attendance mode, and unmarked students, numbered in order. Both parts are sorted by collated
 * last name, then first name, in the app's language setting. The model also carries the list
 * passed in the arguments and the time the fetch finished.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle

import app.attendance.AttendanceListModel
import app.attendance.FirstNameCollationKeyMapper
import app.attendance.LastNameCollationKeyMapper
import app.cache.UserModel
import time.Clock
import app.util3.LanguageSettings

import java.text.Collator

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.usosapi.getAttendance

class AttendanceViewModel(arguments: Bundle) : UsosViewModel<AttendanceListModel>(arguments) {
	/**
	 * A missing "list" argument makes requireNotNull throw, and only its id is used to refetch
	 * entries.
	 */
	val attendanceList = requireNotNull(arguments.getSerializable("list")) as AttendanceList

	override suspend fun fetchModel(): AttendanceListModel {
		val attendanceList = getAttendance(attendanceList.id)
		val collator = Collator.getInstance(LanguageSettings.locale)
		// The sort comes before partition, so both halves keep the alphabetical order; entries
		// with a null mode go to the second half.
		val (allMarkedAttendance, allUnmarkedAttendance) = attendanceList
			.sortedWith(compareBy(LastNameCollationKeyMapper(collator), FirstNameCollationKeyMapper(collator)))
			.partition { it.attendanceMode != null }
		// The !! cannot fail, because partition let only entries with a mode through; students in
		// each mode keep the sorted order.
		val markedAttendance = allMarkedAttendance.groupBy({ it.attendanceMode!! }, { UserModel.fromUser(it.student) })
		// Unmarked students are keyed by their 1-based position
		val unmarkedAttendance = allUnmarkedAttendance
			.foldIndexed(mutableMapOf<Int, User>()) { index, map, attendance ->
				map[index + 1] = attendance.student
				return@foldIndexed map
			}.mapValues { UserModel.fromUser(it.value) }

		// this.attendanceList is the argument property, not the fetched entries held in the local
		// of the same name.
		return AttendanceListModel(this.attendanceList, markedAttendance, unmarkedAttendance, Clock.now())
	}

	override fun shouldCache() = false
}
