/*
 * Lists the user's meeting registrations grouped by term and can export them as events to a device
 * calendar. The list-fragment overrides work as a pipeline: createMainView assigns the binding
 * that recyclerView and onModelReceived read, prepareElements turns each model into list items,
 * and createAdapter wraps those items. onModelReceived wires the filter labels and the calendar
 * button from the same model. The calendar export runs in the lifecycle coroutine scope, can ask
 * for confirmation, picks a calendar, inserts one event per meeting and reports the outcome in a
 * snackbar.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.format.getLocalizedString
import app.meetings.CourseNameMapper
import app.meetings.MeetingCartAdapter2
import app.meetings.MeetingsCartModel as MeetingParticipantsState
import app.meetings.FilterSelectionLambda as MeetingsFilterLambda
import app.meetings.NoteClickReference
import app.meetings.ParticipantStartTimeAscComparator
import app.meetings.ParticipantStartTimeDescComparator
import app.meetings.ParticipantStartTimeOrderComparator
import app.meetings.PermissionRationaleLambda
import app.meetings.SignOffClickReference
import app.meetings.TermEndDateComparator
import app.ui.clicks.ClickDispatcher
import app.util.CalendarPermissionException
import app.util.GenderedStringRes
import app.util.NoCalendarException
import app.util.askUserToConfirm
import app.util.insertCalendarEvent
import app.util.isValidDateTime
import app.util.parseMillis
import app.util.pickCalendarId
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.lodz.uni.musos.databinding.RegistrationsMeetingsCartBinding as GroupItemBinding
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings as ViewLookup

/**
 * Pull-to-refresh is disabled and there is no search hint, so the list changes only when a new
 * model arrives or a filter label is used.
 */
class MeetingsCartFragment : UsosListFragment<MeetingsCartViewModel, MeetingParticipantsState>(
    MeetingsCartViewModel::class
) {

    override val navItemId: Int = R.id.nav_registrations
    override fun getTitleRes(): Int = R.string.registrations_cart_title
    override val noItemsStringId: Int = R.string.fragment_meeting_registrations_empty_list
    override val searchHintRes = NO_RES
    val emptyListImageResId: Int get() = 0
    override fun isRefreshEnabled(): Boolean = false

    /**
     * Assigned only in createMainView, so any earlier read of recyclerView or binding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: GroupItemBinding

    override val recyclerView: RecyclerView get() = binding.recyclerView

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.registrations_meetings_cart, container, false)
        container!!.addView(view)
        // Every child view is required; the first missing one is reported by its resource name
        var missingId = R.id.allMeetingsFilter
        // missingId is moved forward just before each lookup, so the thrown message names the view
        // whose lookup failed. For example, if the layout has no recyclerView, missingId still
        // holds R.id.recyclerView when the exception is built.
        val allMeetingsFilter = ViewLookup.findChildViewById(view, R.id.allMeetingsFilter) as TextView?
        if (allMeetingsFilter != null) {
            missingId = R.id.imgAddToCalendar
            val imgAddToCalendar = ViewLookup.findChildViewById(view, R.id.imgAddToCalendar) as ImageView?
            if (imgAddToCalendar != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewLookup.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.upcoming_meetings_filter
                    val upcomingMeetingsFilter = ViewLookup.findChildViewById(view, R.id.upcoming_meetings_filter) as TextView?
                    if (upcomingMeetingsFilter != null) {
                        val newBinding = GroupItemBinding(view as ConstraintLayout, allMeetingsFilter, imgAddToCalendar, recyclerView, upcomingMeetingsFilter)
                        binding = newBinding
                        // A RecyclerView lays out no items until it has a layout manager, so one
                        // is set before the root is returned.
                        newBinding.recyclerView.layoutManager = LinearLayoutManager(inflater.getContext())
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun prepareElements(model: MeetingParticipantsState): List<ListItem> {
        val listItems = mutableListOf<ListItem>()
        // Sections appear in the order given by TermEndDateComparator. A meeting whose term id
        // matches none of these terms, or whose term is null, is never listed.
        val sortedTerms = model.terms.sortedWith(TermEndDateComparator())
        // The destructuring takes the first and third components of each term, and the second is
        // ignored.
        for ((termId, _, termName) in sortedTerms) {
            val meetings = model.meetings
                .filter { it.meetingDate.meeting.term?.id == termId }
                .run {
                    when (model.filter) {
                        MeetingsFilter.UPCOMING -> {
                            // UPCOMING keeps only meetings with a non-blank, valid start time and
                            // keeps at most two per term after sorting. A term with five such
                            // meetings shows two, and a term with none adds no rows.
                            filter { it.meetingDate.startTime.isNotBlank() && it.meetingDate.startTime.isValidDateTime() }
                                .sortedWith(ParticipantStartTimeOrderComparator())
                                .take(2)
                        }
                        MeetingsFilter.ALL -> {
                            // ALL lists meetings with valid start times first in ascending order,
                            // then meetings whose start time fails isValidDateTime in descending
                            // order.
                            val futureMeetings = filter {
                                it.meetingDate.startTime.isNotBlank() && it.meetingDate.startTime.isValidDateTime()
                            }.sortedWith(ParticipantStartTimeAscComparator())
                            val pastMeetings = filter { !it.meetingDate.startTime.isValidDateTime() }
                                .sortedWith(ParticipantStartTimeDescComparator())
                            futureMeetings + pastMeetings
                        }
                    }
                }
            // A single section object is shared as the header by every item of this term. It
            // reaches the list only through those items.
            val termNameSection = GenericListItemSection(termName.getLocalizedString())
            // The title joins all group course names, mapped by CourseNameMapper and separated by
            // spaces. The keywords hold the localized course names, and the whole participant
            // entry travels in the item's arguments.
            val meetingItems = meetings.map { meeting ->
                ContentItem(
                    meeting.meetingDate.meeting.groups.joinToString(" ", transform = CourseNameMapper),
                    meeting.id,
                    keywords = meeting.meetingDate.meeting.groups.map { it.courseName.getLocalizedString() },
                    arguments = bundleOf("MEETINGS_CART_FRAGMENT_MEETING" to meeting),
                    header = termNameSection
                )
            }
            listItems.addAll(meetingItems)
        }
        return listItems
    }

    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Both click references hold this fragment, so the adapter's click callbacks can act on
        // it.
        return MeetingCartAdapter2(elements, SignOffClickReference(this), NoteClickReference(this))
    }

    override fun onModelReceived(model: MeetingParticipantsState) {
        MeetingsFilterLambda(model, this).run {
            // The listener captures the model current at this call, so each new model replaces
            // both the listener and the button's visibility.
            binding.imgAddToCalendar.setOnClickListener(ClickDispatcher(this@MeetingsCartFragment, model))
            binding.imgAddToCalendar.visibility = if (model.meetings.isEmpty()) View.GONE else View.VISIBLE
            // The filter lambda built from the same model is applied once to each label, each with
            // its own filter value.
            invoke(binding.upcomingMeetingsFilter, MeetingsFilter.UPCOMING)
            invoke(binding.allMeetingsFilter, MeetingsFilter.ALL)
        }
    }

    /**
     * With showConfirm false the prompt is skipped. The meeting count is passed both as the plural
     * quantity and as the format argument, so 3 meetings picks the plural form for 3 and shows
     * "3".
     */
    fun showAddToCalendarDialog(model: MeetingParticipantsState, showConfirm: Boolean) {
        val message = resources.getQuantityString(R.plurals.fragment_meetings_calendar_are_you_sure, model.meetings.size, model.meetings.size)
        lifecycleScope.launch {
            if (showConfirm && !askUserToConfirm(parentFragmentManager, message)) {
                return@launch
            }
            try {
                // A null calendar id ends the export without any snackbar.
                val calendarId = pickCalendarId(requireActivity(), parentFragmentManager) ?: return@launch
                // Events are inserted one by one. If one insert throws, the earlier ones stay
                // inserted and the success message is not shown.
                model.meetings.forEach { meeting ->
                    insertCalendarEvent(
                        calendarId = calendarId,
                        title = meeting.meetingDate.meeting.name.getLocalizedString(),
                        location = "${meeting.meetingDate.room?.building?.name.getLocalizedString()} - ${meeting.meetingDate.room?.number}",
                        startDate = parseMillis(meeting.meetingDate.startTime, 0L),
                        endDate = parseMillis(meeting.meetingDate.endTime, 0L),
                        context = requireActivity())
                }
                binding.root.showSnackbarWithDefaults(getString(R.string.fragment_meetings_calendar_added))
            } catch (e: CalendarPermissionException) {
                // After a permission failure, permissions are requested. If both are granted, the
                // whole export restarts with confirmation forced on.
                if (checkCalendarPermissions()) {
                    showAddToCalendarDialog(model, true)
                } else {
                    binding.root.showSnackbarResourceWithDefaults(R.string.fragment_meetings_calendar_no_permission)
                }
            } catch (e: NoCalendarException) {
                binding.root.showSnackbarResourceWithDefaults(R.string.fragment_meetings_calendar_no_calendars)
            } catch (e: Exception){
                binding.root.showSnackbarResourceWithDefaults(R.string.fragment_meetings_calendar_add_error)
            }
        }
    }

    // Read access is asked for first; write access only when it was granted
    private suspend fun checkCalendarPermissions(): Boolean = with(PermissionRationaleLambda(this@MeetingsCartFragment)) {
        invoke(Manifest.permission.READ_CALENDAR) && invoke(Manifest.permission.WRITE_CALENDAR)
    }

    companion object {

        /**
         * Held in the companion object, so every instance shares one pair of sign-off success
         * strings, with the male variant first and the female variant second.
         */
        val signOffSuccessMessage = GenderedStringRes(R.string.fragment_meeting_date_sign_off_success_message_male, R.string.fragment_meeting_date_sign_off_success_message_female)

    }

}
