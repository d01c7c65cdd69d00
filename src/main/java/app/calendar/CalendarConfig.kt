/*
 * Holds the calendar's loading state and fixed settings. entriesByDay groups entries under
 * Calendar day keys, and loadCount is a mutable counter starting at zero. The date window is
 * computed from the current time at construction. The companion lists the date patterns for
 * parsing entries and maps entry type codes to module elements.
 */
package app.calendar

import java.util.Calendar
import java.util.HashMap
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.usosapi.Feature
import view.clearTime

class CalendarConfig {

	val entriesByDay: MutableMap<Calendar, MutableSet<CalendarEntry>> = HashMap()
	/**
	 * Built during month M, this gives day 1 of month M-12 at midnight.
	 */
	val periodStart: Calendar = Calendar.getInstance().also {
		it.add(Calendar.MONTH, -(MONTHS_BACK))
		it.set(Calendar.DAY_OF_MONTH, 1)
		it.clearTime()
	}
	/**
	 * Adding 13 months, going to day 1, then stepping back one day gives the last day of month
	 * M+12.
	 */
	val periodEnd: Calendar = Calendar.getInstance().also {
		it.add(Calendar.MONTH, MONTHS_FORWARD)
		it.set(Calendar.DAY_OF_MONTH, 1)
		it.add(Calendar.DAY_OF_MONTH, -1)
		it.clearTime()

	}
	var loadCount = 0

	companion object {
		val DATE_FORMATS = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

		// entry type -> calendar module element
		val FEATURE_MODULES: Map<String, Feature.ModuleElement> = mapOf(
				"links_edit" to Feature.ModuleElement.Calendar.LinksEdit,
				"exam_session" to Feature.ModuleElement.Calendar.ExamSession,
				"break" to Feature.ModuleElement.Calendar.Break,
				"holidays" to Feature.ModuleElement.Calendar.Holidays,
				"rector" to Feature.ModuleElement.Calendar.Rector,
				"dean" to Feature.ModuleElement.Calendar.Rector,
				"registration" to Feature.ModuleElement.Calendar.Registration,
				"token_registration" to Feature.ModuleElement.Calendar.Registration,
				"exam_registration" to Feature.ModuleElement.Calendar.Registration,
				"user_event" to Feature.ModuleElement.Calendar.UserEvent
		)

		private const val MONTHS_BACK = 12
		private const val MONTHS_FORWARD = MONTHS_BACK + 1
	}
}
