/*
 * A serializable snapshot of calendar data: faculties, string-keyed faculty entries, per-kind
 * entry lists and loaded months. It is stamped with Clock.now() as its last update unless a
 * timestamp is passed.
 */
package app.calendar

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.fac.Unit

data class CalendarModel(
		var userFaculties: List<Unit> = emptyList(),
		var facultyEntries: Map<String, List<CalendarEntry>> = emptyMap(),
		var registrationEntries: List<CalendarEntry> = emptyList(),
		var examEntries: List<CalendarEntry> = emptyList(),
		var eventsEntries: List<CalendarEntry> = emptyList(),
		var loadedMonths: List<Calendar> = emptyList(),
		override var lastUpdateTimestampMs: Long = Clock.now()) : Serializable, TimestampedModel
