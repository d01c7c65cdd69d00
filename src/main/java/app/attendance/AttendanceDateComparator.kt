package app.attendance

import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

/** Orders attendance lists by their date. */
class AttendanceDateComparator<T> : Comparator<T> {
	/**
	 * Both arguments must be AttendanceList, or the cast throws; null dates sort first.
	 */
	override fun compare(a: T, b: T): Int {
		return compareValues((a as AttendanceList).date, (b as AttendanceList).date)
	}
}
