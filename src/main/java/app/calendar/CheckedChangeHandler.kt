/*
 * Routes RadioGroup check changes to one of two screens, chosen by which public constructor built
 * the handler: the calendar's faculty picker or the participant-type picker of the add-participant
 * form. For the calendar, it reads the faculty index stored as the checked button's tag and
 * compares it with calendarState.loadCount. When the index changes, it clears cached day entries,
 * resets and refreshes the calendar view, drops the exams list adapter and clicks coursesItem. For
 * the participant form, it only toggles which input groups are visible.
 */
package app.calendar

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.domyno.colorfulcalendar.AsyncCalendarView
import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment
import pl.lodz.uni.musos.R

/**
 * kind picks the branch in onCheckedChanged, and target is cast to the fragment type that branch
 * expects, so the two must match; only the two public constructors set them, and each sets a
 * matching pair.
 */
class CheckedChangeHandler private constructor(
        val kind: Int,
        val target: Any)
    : RadioGroup.OnCheckedChangeListener {

    constructor(fragment: CalendarFragment) : this(0, fragment)

    constructor(fragment: AddParticipantFragment) : this(1, fragment)

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // kind 0: faculty selection in the calendar, otherwise participant type selection
        when (kind) {
            0 -> {
                val fragment = target as CalendarFragment
                val model = fragment.viewModel.modelLiveData.value
                // Each faculty button is expected to carry its index as an Int tag; a missing or
                // non-Int tag gives null and falls through to the last branch.
                val facultyIndex = (fragment.binding.meetingsItem as RadioGroup)
                        .findViewById<RadioButton>(checkedId)
                        .tag as? Int

                // Reloads only when the index differs from loadCount and is a valid userFaculties
                // index. With tag 2, loadCount 0 and three faculties, it switches to the third
                // faculty. Re-checking the current faculty, or a tag of 5 with three faculties,
                // matches no branch and does nothing.
                if (model != null && facultyIndex != null && facultyIndex != fragment.calendarState.loadCount && facultyIndex in model.userFaculties.indices) {
                    val faculty = model.userFaculties[facultyIndex]
                    fragment.calendarState.loadCount = facultyIndex
                    (fragment.binding.meetingsContainer as TextView).text = getLocalizedString(faculty.name)
                    // Cached entries belong to the previous selection, so they are cleared before
                    // the calendar view is reset and refreshed.
                    fragment.calendarState.entriesByDay.clear()
                    // Switch to the selected faculty and reset the calendar
                    (fragment.binding.colloquiumsItem as AsyncCalendarView).reset()
                    (fragment.binding.colloquiumsItem as AsyncCalendarView).refresh(true)
                    (fragment.binding.examsContainer as RecyclerView).adapter = null
                    (fragment.binding.coursesItem as View).performClick()
                } else if (model != null && facultyIndex != null && facultyIndex != fragment.calendarState.loadCount && facultyIndex == -1) {
                    // Tag -1 stands for the user's own registrations rather than a faculty; it is
                    // stored in loadCount like a faculty index and runs the same reset sequence.
                    fragment.calendarState.loadCount = -1
                    (fragment.binding.meetingsContainer as TextView).text = fragment.getString(R.string.fragment_calendar_my_registrations)
                    fragment.calendarState.entriesByDay.clear()
                    (fragment.binding.colloquiumsItem as AsyncCalendarView).reset()
                    (fragment.binding.colloquiumsItem as AsyncCalendarView).refresh(true)
                    (fragment.binding.examsContainer as RecyclerView).adapter = null
                    (fragment.binding.coursesItem as View).performClick()
                } else if (model == null || facultyIndex == null) {
                    // Without a model or a readable tag, the selection falls back to the first
                    // button, if the group has any, and the label to the first faculty's name.
                    if ((fragment.binding.meetingsItem as RadioGroup).childCount > 0) {
                        (fragment.binding.meetingsItem as RadioGroup).check((fragment.binding.meetingsItem as RadioGroup).getChildAt(0).id)
                    }
                    (fragment.binding.meetingsContainer as TextView).text =
                            getLocalizedString(fragment.viewModel.modelLiveData.value?.userFaculties?.get(0)?.name)
                }
            }
            else -> {
                val fragment = target as AddParticipantFragment
                when (checkedId) {
                    // Searching for a registered person hides both manual-entry groups and shows
                    // only the search container.
                    R.id.radioPersonFromUsos -> {
                        fragment.binding.meetingDetailsDataGroup.visibility = View.GONE
                        fragment.binding.personNotFromUsosGroup.visibility = View.GONE
                        fragment.binding.findPersonFromUsosContainer.visibility = View.VISIBLE
                    }
                    // Manual entry shows the detail fields and hides the whole search area,
                    // including results, progress bar and the empty-results message, so nothing
                    // from a previous search stays visible; any other id changes nothing.
                    R.id.radioPersonNotFromUsos -> {
                        fragment.binding.meetingDetailsDataGroup.visibility = View.VISIBLE
                        fragment.binding.personNotFromUsosGroup.visibility = View.VISIBLE
                        fragment.binding.findPersonFromUsosContainer.visibility = View.GONE
                        fragment.binding.searchResultsRecyclerView.visibility = View.GONE
                        fragment.binding.progressBar.visibility = View.GONE
                        fragment.binding.noParticipantsFoundTextView.visibility = View.GONE
                    }
                }
            }
        }
    }
}
