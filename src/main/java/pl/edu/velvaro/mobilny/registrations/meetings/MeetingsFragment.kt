/*
 * Shows one course's meetings with the course's faculty, term and first coordinator. Users can
 * switch between upcoming and all meetings and restrict the list to active ones. onModelReceived
 * fills the header views and attaches listeners that are handed this fragment. prepareElements
 * filters, orders and maps the model's meetings into list entries, and createAdapter shows them
 * with a click handler. The binding is lateinit, so createMainView must run before onModelReceived
 * or recyclerView read it.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.format.getLocalizedString as displayText
import app.courses.registration.RegistrationsCheckedListener
import app.meetings.ActiveAttendableMeetingFilter
import app.meetings.ActiveMeetingFilter
import meetings.ActiveWithinDayMeetingFilter
import app.meetings.ClosedMeetingFilter
import app.belnevik.model.ContentItem as MeetingCartEntry
import app.belnevik.model.ListItem
import app.meetings.CourseMeetingsModel
import app.meetings.InactiveMeetingFilter
import app.meetings.MeetingCartAdapter
import app.meetings.MeetingItemClickHandler
import app.meetings.MeetingItemMapper
import app.meetings.MeetingSoonestComparator
import app.meetings.MeetingSoonestDatetimeComparator
import app.meetings.MeetingsToggleClickListener
import app.meetings.OpenUserProfileAction
import app.meetings.PersonClickAction
import app.meetings.SoonestDatetimeFilter
import pl.lodz.uni.musos.databinding.RegistrationsMeetingsBinding as AttendanceBinding
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R

class MeetingsFragment : UsosListFragment<MeetingsViewModel, CourseMeetingsModel>(MeetingsViewModel::class) {
    lateinit var binding: AttendanceBinding

    override fun getTitleRes() = R.string.fragment_meeting_registrations_title
    override val navItemId = R.id.nav_registrations
    override val noItemsStringId = R.string.message_no_meetings
    override val searchHintRes = R.string.fragment_meetings_search_hint
    override val isSearchable = true

    override val recyclerView
        get() = binding.recyclerView

    override fun onModelReceived(model: CourseMeetingsModel) {
        // Exactly one of the two filter buttons is selected, following onlyUpcoming.
        binding.upcomingMeetingsFilter.isSelected = model.onlyUpcoming
        binding.allMeetingsFilter.isSelected = !model.onlyUpcoming

        binding.modeGroupTwo.isChecked = model.onlyActive

        // The two toggle listeners differ only by the value passed with this fragment: 0 for
        // upcoming, 1 for all.
        binding.upcomingMeetingsFilter.setOnClickListener(MeetingsToggleClickListener(this, NONE))
        binding.allMeetingsFilter.setOnClickListener(MeetingsToggleClickListener(this, NONE +1))
        binding.modeGroupTwo.setOnCheckedChangeListener(RegistrationsCheckedListener(this))

        binding.dateText.text = displayText(model.course.name)
        binding.statusText.text = model.course.id

        // Faculty and term may be null, and that null is passed on to displayText as is.
        binding.countText.text = displayText(model.faculty?.name)
        binding.modeGroupFour.text = getString(R.string.fragment_course_coordinator, displayText(model.term?.name))

        // Only the first coordinator is shown, and any others are ignored.
        val coordinator = model.coordinators.firstOrNull()
        // The coordinator section is shown only when there is a coordinator
        listOf(binding.modeGroupFour, binding.personView, binding.primaryButton).forEach {
            it.isVisible = coordinator != null
        }
        coordinator?.also {
            binding.personView.run {
                bindUser(it)
                // Both clicks do nothing for a null user; the mail action also receives the person
                // view, which is this inside run.
                setOnPersonClickListener { user -> user?.let(OpenUserProfileAction(this@MeetingsFragment)) }
                setOnMailClickListener { user -> user?.let(PersonClickAction(this, this@MeetingsFragment)) }
            }
        }
    }

    /**
     * Every item click goes through a handler that holds this fragment.
     */
    override fun createAdapter(elements: List<ListItem>) =
            MeetingCartAdapter(elements, MeetingItemClickHandler(this))

    override fun prepareElements(model: CourseMeetingsModel): List<MeetingCartEntry> {
        // The onlyActive filter narrows the input to both branches below; each filter pass there
        // re-reads this lazy sequence.
        val meetings = model.meetings.asSequence().run {
            if (model.onlyActive) filter(ActiveAttendableMeetingFilter)
            else this
        }
        return (if (model.onlyUpcoming) {
            // Meetings passing SoonestDatetimeFilter are ordered by the comparator and cut to two,
            // so five matches give two entries, one gives one and none gives an empty list.
            meetings.filter(SoonestDatetimeFilter).sortedWith(MeetingSoonestDatetimeComparator()).take(2)
        } else {
            // The group order sets the display order, and only this first group is sorted; the
            // rest keep model order. A meeting in two groups is shown once, in the first.
            (meetings.filter(ActiveMeetingFilter).sortedWith(MeetingSoonestComparator()) +
                    meetings.filter(ActiveWithinDayMeetingFilter) +
                    meetings.filter(InactiveMeetingFilter) +
                    meetings.filter(ClosedMeetingFilter)).distinct()
        }).map(MeetingItemMapper(model)).toList()
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With attachToParent set to true, the layout is inflated straight into the container, and
        // its root is still returned.
        binding = AttendanceBinding.inflate(inflater, container, true)
        // The list scrolls vertically in normal, non-reversed order.
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        return binding.root
    }

    companion object {
        const val NONE = 0
    }
}
