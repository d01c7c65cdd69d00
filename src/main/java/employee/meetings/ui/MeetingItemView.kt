/*
 * Builds one meeting row for a list. The constructor inflates the row layout, gathers its views
 * into a binding, and later setItemViewData fills that binding from a Meeting. The binding is
 * assigned once in init, so setItemViewData and setOnClickListener both rely on init having
 * finished and on the layout holding every ID listed there.
 */
package employee.meetings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.format.getLocalizedString as getDisplayText
import app.meetings.GroupEntryView
import app.util.setSelectableBackground
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingsItemBinding as FragmentUmailSendPageBinding
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState
import pl.lodz.uni.musos.R

class MeetingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {
    val binding: FragmentUmailSendPageBinding

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes this FrameLayout's child.
        val mainLayout = inflater.inflate(
            pl.lodz.uni.musos.R.layout.registrations_employee_meetings_item,
            this,
            false
        )!!
        addView(mainLayout)

        // Every view of the layout is required
        fun <T : View> requireView(id: Int): T =
            mainLayout.findViewById(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(mainLayout.resources.getResourceName(id))
                )

        // Each lookup throws NullPointerException naming the resource if an ID is absent. The root
        // cast throws ClassCastException unless the layout root is a FrameLayout. Either way the
        // failure comes at construction, before any bind.
        binding = FragmentUmailSendPageBinding(
            divider1 = requireView(R.id.divider1),
            divider3 = requireView(R.id.divider3),
            divider4 = requireView(R.id.divider4),
            dividerGuide = requireView(R.id.dividerGuide),
            groupContainer = requireView(R.id.groupContainer),
            groupList = requireView(R.id.groupList),
            leftGuide = requireView(R.id.leftGuide),
            mainContainer = requireView(R.id.mainContainer),
            openMeeting = requireView(R.id.openMeeting),
            rightGuide = requireView(R.id.rightGuide),
            meetingName = requireView(R.id.textViewMeetingName),
            soonestTerm = requireView(R.id.textViewSoonestTerm),
            soonestTermLabel = requireView(R.id.textViewSoonestTermLabel),
            state = requireView(R.id.textViewState),
            stateLabel = requireView(R.id.textViewStateLabel),
            root = mainLayout as FrameLayout
        )
        binding.mainContainer.setSelectableBackground(context, true)
    }

    fun setItemViewData(meeting: Meeting) {
        binding.meetingName.text = getDisplayText(meeting.name)
        // Open meetings show the openMeeting marker and hide the group list. Closed meetings do
        // the reverse.
        binding.openMeeting.visibility = if (meeting.open) View.VISIBLE else View.GONE
        binding.groupList.visibility = if (!meeting.open) View.VISIBLE else View.GONE
        // The list is cleared before refilling, because a recycled row still holds the entries of
        // the meeting it showed before.
        binding.groupList.removeAllViews()
        for (dto in meeting.groups) {
            val entry = GroupEntryView(context)
            entry.setItem(dto)
            binding.groupList.addView(entry)
        }
        // The divider shows when something sits below it. For example, an open meeting with zero
        // groups shows it, while a closed meeting with zero groups hides it.
        binding.divider4.visibility = if (meeting.open || !meeting.groups.isEmpty()) View.VISIBLE else View.GONE
        val soonestDatetime = meeting.soonestDatetime
        // A null soonest datetime falls back to the not-found string resource.
        binding.soonestTerm.text = soonestDatetime
            ?: context.getString(R.string.fragment_employee_meetings_soonest_term_not_found)
        binding.state.text = getDisplayText(MeetingState.run { meeting.state.description })
    }

    /**
     * Clicks are routed to groupContainer instead of the row itself, so a listener set on this
     * view fires only when that inner container is tapped.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.groupContainer.setOnClickListener(l)
    }
}
