/*
 * Shows the dates of one meeting as a list, filtered by the model's upcomingOnly flag.
 * createMainView inflates and binds the layout. prepareElements turns the model's dates into list
 * items, and each item carries both its date and the meeting. onModelReceived fills the meeting
 * header, the two filter tabs and the calendar button. Because binding is lateinit, recyclerView
 * and onModelReceived depend on createMainView having run first. requestCalendarPermissions only
 * checks the current grant state and never shows a prompt.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.ActionClickListener as AddToCalendarClickListener
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingDatesBinding as MeetingDatesBinding
import app.util.isUpcomingDate
import employee.meetings.ui.MeetingDateStartComparator2 as AllMeetingDatesComparator
import employeemeetings.FilterClickListener
import employee.meetings.ui.MeetingDateClickHandler
import employee.meetings.ui.MeetingDateStartComparator
import employee.meetings.ui.MeetingDatesAdapter
import employee.meetings.ui.MeetingDatesModel
import app.format.getLocalizedString as getDisplayText
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R

class MeetingDatesFragment : UsosListFragment<MeetingDatesViewModel, MeetingDatesModel>(
    MeetingDatesViewModel::class
) {

    companion object {
        const val NONE = 0
    }

    lateinit var binding: MeetingDatesBinding

    override fun getTitleRes() = R.string.fragment_meeting_registrations_title
    val headerRes = NONE
    override val navItemId = R.id.nav_employee_registrations
    val isSwipeRefreshEnabled = false
    override val noItemsStringId = R.string.fragment_employee_meetings_filter_no_items
    override val searchHintRes = NO_RES
    override val recyclerView get() = binding.recyclerView

    override fun createAdapter(elements: List<ListItem>) =
        MeetingDatesAdapter(elements, MeetingDateClickHandler(this))

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.registrations_employee_meeting_dates, container, false)
        // The layout is inflated with attachToRoot false and then added to the container
        // explicitly; a null container throws here.
        container!!.addView(view)
        binding = MeetingDatesBinding.bind(view)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    override fun prepareElements(model: MeetingDatesModel): List<ListItem> {
        val items = mutableListOf<ContentItem>()
        // In upcoming mode, blank start times are removed before isUpcomingDate runs, and only the
        // first two dates in MeetingDateStartComparator order are kept. For example, five dates
        // with three upcoming produce two items. All mode keeps every date, sorted by the other
        // comparator.
        val dates =
            if (model.upcomingOnly) model.dates
                .filter { it.startTime.isNotBlank() && it.startTime.isUpcomingDate() }
                .sortedWith(MeetingDateStartComparator())
                .take(2)
            else
                model.dates.sortedWith(AllMeetingDatesComparator())
        for (meetingDate in dates) {
            items.add(
                ContentItem(
                    TextUtils.join(" ", listOfNotNull(meetingDate.startTime, meetingDate.endTime)),
                    meetingDate.id,
                    arguments = bundleOf(
                        "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE" to meetingDate,
                        "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING" to model.meeting
                    )
                )
            )
        }
        return items
    }

    override fun onModelReceived(model: MeetingDatesModel) {
        // The two tabs always carry opposite selection states.
        binding.upcomingMeetingsFilter.isSelected = model.upcomingOnly
        binding.allMeetingsFilter.isSelected = model.upcomingOnly.not()
        // The listener codes 0 and 1 match the upcoming and all tabs as they are wired here.
        binding.upcomingMeetingsFilter.setOnClickListener(FilterClickListener(this, 0))
        binding.allMeetingsFilter.setOnClickListener(FilterClickListener(this, 1))
        // A null term name is passed straight to getDisplayText, which is called on a nullable
        // receiver.
        binding.textViewMeetingName.text =
            model.meeting.name.getDisplayText()
        binding.textViewTermName.text =
            model.meeting.term?.name.getDisplayText()
        binding.imgAddToCalendar.setOnClickListener(AddToCalendarClickListener(this, model))
        // The button is hidden only when the meeting has no dates at all, even if the upcoming
        // filter leaves the list empty.
        binding.imgAddToCalendar.isGone = model.dates.isEmpty()
    }

    // Write access is only checked once read access is available
    suspend fun requestCalendarPermissions(): Boolean {
        val checkPermission: suspend (String) -> Boolean = { permission ->
            ContextCompat.checkSelfPermission(requireContext(), permission) ==
                PackageManager.PERMISSION_GRANTED
        }
        // If read access is denied, the method returns false without checking write access, so
        // true means both permissions are granted.
        if (!checkPermission(Manifest.permission.READ_CALENDAR)) {
            return false
        }
        return checkPermission(Manifest.permission.WRITE_CALENDAR)
    }
}
