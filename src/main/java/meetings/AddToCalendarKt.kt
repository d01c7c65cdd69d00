/*
 * Builds a pluralised confirmation from the number of dates and stops if the user declines. It
 * then picks a calendar and inserts one event per date, and reports success with a snackbar. A
 * permission failure leads to a request for read and then write access, followed by a fresh call
 * that asks for confirmation again. Other failures are mapped to snackbars.
 */
package meetings

import android.Manifest
import app.format.getLocalizedString
import app.util.CalendarPermissionException
import app.util.NoCalendarException
import app.util.askUserToConfirm
import app.util.insertCalendarEvent
import app.util.parseMillis
import app.util.pickCalendarId
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import employee.meetings.ui.MeetingDatesModel
import employee.meetings.ui.askForPermission
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment
import pl.lodz.uni.musos.R

/**
 * Adds every date of a lecturer's meeting to a calendar the user picks, after a confirmation.
 * Without the calendar permissions it asks for them (read first, then write) and starts again.
 */
suspend fun addToCalendar(fragment: MeetingDatesFragment, model: MeetingDatesModel) {
    // The date count is passed twice: once to pick the plural form and once as the format
    // argument. For example, 3 dates select the form for three and fill in the number 3.
    val message = fragment.resources.getQuantityString(
        R.plurals.fragment_meetings_calendar_are_you_sure, model.dates.size, model.dates.size
    )
    // Declining ends the call without any snackbar.
    if (!askUserToConfirm(fragment.parentFragmentManager, message)) return
    val root = fragment.view
    try {
        // A null calendar id ends the call with no event inserted and no snackbar.
        val calendarId = pickCalendarId(fragment.activity, fragment.parentFragmentManager) ?: return
        // The event's title is the meeting name, and its location is the building name followed by
        // a dash and the room number; a missing room number becomes empty. Events are inserted one
        // by one, so if an insert throws partway, the events already added remain in the calendar.
        model.dates.forEach { date ->
            insertCalendarEvent(
                calendarId,
                model.meeting.name.getLocalizedString(),
                "${date.room?.building?.name.getLocalizedString()} - ${date.room?.number.orEmpty()}",
                parseMillis(date.startTime),
                parseMillis(date.endTime),
                fragment.activity
            )
        }
        root.showSnackbarWithDefaults(fragment.getString(R.string.fragment_meetings_calendar_added))
    } catch (e: CalendarPermissionException) {
        // Because of the short-circuit, write permission is asked for only after read is granted.
        // Only when both are granted does the function call itself again.
        if (fragment.askForPermission(Manifest.permission.READ_CALENDAR) &&
            fragment.askForPermission(Manifest.permission.WRITE_CALENDAR)
        ) {
            addToCalendar(fragment, model)
        } else {
            root.showSnackbarResourceWithDefaults(R.string.fragment_meetings_calendar_no_permission)
        }
    } catch (e: NoCalendarException) {
        root.showSnackbarResourceWithDefaults(R.string.fragment_meetings_calendar_no_calendars)
    } catch (e: Exception) {
        root.showSnackbarResourceWithDefaults(R.string.fragment_meetings_calendar_add_error)
    }
}
