/*
 * Shows the participants of one meeting date as a list that can be switched between the main,
 * reserve and rejected lists. The base list fragment is given a model whose participants
 * prepareElements filters by the chosen list, sorts by name and turns into list entries carrying
 * bundled arguments. createAdapter then wires per-row click handlers, and onModelReceived fills
 * the header with the meeting name, term, time and optional room. createMainView must run first,
 * because it builds the binding that both the header code and the recyclerView getter read.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.TimestampedModel
import app.click.ActionClickListener
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.format.getLocalizedString as formatValue
import app.util.formatTimeRange
import app.cache.UserModel
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingParticipantsBinding as AttendanceSummaryItemBinding
import employee.meetings.ui.ParticipantItemClickHandler
import employee.meetings.ui.RejectionReasonClickHandler
import employee.meetings.ui.AcceptParticipantClickHandler
import employee.meetings.ui.RejectParticipantClickHandler
import employee.meetings.ui.SendEmailClickHandler
import employee.meetings.ui.ParticipantNameComparator
import employee.meetings.ui.FilterItemBinder
import employee.meetings.ui.ParticipantsAdapter
import employee.meetings.ui.MeetingParticipantsModel as MeetingParticipantsState
import employee.meetings.ui.MultiTargetClickListener
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.lodz.uni.musos.R

class MeetingParticipantsFragment :
    UsosListFragment<MeetingParticipantsViewModel, MeetingParticipantsState>(MeetingParticipantsViewModel::class) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getTitleRes(): Int = R.string.fragment_meeting_registrations_participants_title

    override val navItemId: Int = R.id.nav_employee_registrations

    override val noItemsStringId: Int = R.string.fragment_employee_meeting_participants_no_items_list
    override val searchHintRes = NO_RES

    /**
     * Always returns DEFAULT_VALUE, which is 0.
     */
    fun getDefaultMode(): Int {
        return DEFAULT_VALUE
    }

    /**
     * Pull-to-refresh is turned off for this screen.
     */
    override fun isRefreshEnabled() = false

    /**
     * Keeps only participants whose listType equals model.filter, then sorts them with
     * ParticipantNameComparator. For example, with participants of types MAIN, RESERVE and MAIN
     * and the filter MAIN, two entries remain. A participant with no user gets an empty title and
     * a single empty keyword. The participant, meeting date and meeting go into each entry's
     * bundle under fixed keys.
     */
    override fun prepareElements(model: MeetingParticipantsState): List<ContentItem> {
        model as MeetingParticipantsState
        val filteredItems = model.participantUsers.filter { it.listType == model.filter }.sortedWith(ParticipantNameComparator())

        return filteredItems.map { p ->
            val userModel = p.user?.let { user -> UserModel.fromUser(user) }

            ContentItem(
                title = userModel?.fullName() ?: "",
                description = p.id,
                keywords = listOf(
                    userModel?.fullName() ?: ""
                ),
                arguments = bundleOf(
                    "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT" to p,
                    "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE" to model.meetingDate,
                    "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING" to model.meeting
                )
            )
        }
    }

    /**
     * Every click handler receives this fragment. Each handler is bound to one kind of row action:
     * item, rejection reason, accept, reject or e-mail.
     */
    override fun createAdapter(elements: List<ListItem>) = ParticipantsAdapter(
        context = requireContext(),
        values = elements,
        onClick = ParticipantItemClickHandler(this),
        onRejectionReasonClick = RejectionReasonClickHandler(this),
        onAcceptParticipantClick = AcceptParticipantClickHandler(this),
        onRejectParticipantClick = RejectParticipantClickHandler(this),
        onSendEmailClick = SendEmailClickHandler(this)
    )

    /**
     * Fills the header from the model and rebinds the three list filters. This is called with each
     * model received, so listeners and visibilities are set again every time.
     */
    override fun onModelReceived(model: MeetingParticipantsState) {
        model as MeetingParticipantsState

        binding.textViewMeetingName.text = formatValue(model.meeting.name)
        binding.textViewTermName.text = formatValue(model.meeting.term?.name)
        // Takes the first ten characters of startTime before the formatted time range. startTime
        // must therefore be at least ten characters long, or substring throws
        // StringIndexOutOfBoundsException.
        binding.textViewDate.text = "${model.meetingDate.startTime.substring(0, 10)} ${formatTimeRange(
            model.meetingDate.startTime,
            model.meetingDate.endTime
        )}"
        // When room is null, both the location row and its divider are hidden and the location
        // text is left unchanged.
        binding.locationContainer.visibility = if (model.meetingDate.room != null) View.VISIBLE else View.GONE
        binding.divider1.visibility = if (model.meetingDate.room != null) View.VISIBLE else View.GONE
        model.meetingDate.room?.let { room ->
            binding.textViewLocation.text = requireContext().getString(
                R.string.fragment_meeting_inline_location_description,
                formatValue(room.building?.name),
                room.number
            )
            // Only the building's name and location are used. Without a building no
            // click listener is set; without a location the coordinates fall back to 0f.
            room.building?.let { building -> val name = building.name; val location = building.location
                binding.locationContainer.setOnClickListener(
                    MultiTargetClickListener(
                        l1 = location?.latitude ?: 0f,
                        l2 = location?.longitude ?: 0f,
                        langDict = name,
                        activity = this
                    )
                )
            }
        }

        // The listener receives the whole current model, so it acts on the meeting shown when this
        // model arrived.
        binding.imgAddParticipant.setOnClickListener(
            ActionClickListener(fragment = this, model = model)
        )

        // FilterItemBinder is called as a function once per filter view, pairing each view with
        // its ListType.
        val bindFn = FilterItemBinder(model, this)
        bindFn(binding.mainListFilter, ListType.MAIN)
        bindFn(binding.reserveListFilter, ListType.RESERVE)
        bindFn(binding.rejectedListFilter, ListType.REJECTED)
    }

    /**
     * Reads binding, so it throws UninitializedPropertyAccessException if used before
     * createMainView has set binding.
     */
    override val recyclerView: RecyclerView get() = binding.recyclerView

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it and then added to parent by hand. parent
        // must not be null, or the !! throws.
        val rootView = inflater.inflate(R.layout.registrations_employee_meeting_participants, parent, false)
        parent!!.addView(rootView)

        // Finds a child view of the layout, failing when it is absent
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Arguments are positional and must follow the binding constructor's order, 22 child views
        // after the root. The root must be a NestedScrollView, or the cast throws
        // ClassCastException.
        binding = AttendanceSummaryItemBinding(
            rootView as NestedScrollView,
            requireChild(R.id.btnLocation),
            requireChild(R.id.dateContainer),
            requireChild(R.id.divider1),
            requireChild(R.id.divider2),
            requireChild(R.id.divider3),
            requireChild(R.id.divider4),
            requireChild(R.id.imgAddParticipant),
            requireChild(R.id.imgDate),
            requireChild(R.id.imgMeeting),
            requireChild(R.id.imgTerm),
            requireChild(R.id.locationContainer),
            requireChild(R.id.mainListFilter),
            requireChild(R.id.meetingContainer),
            requireChild(R.id.recyclerView),
            requireChild(R.id.rejectedListFilter),
            requireChild(R.id.reserveListFilter),
            requireChild(R.id.termContainer),
            requireChild(R.id.textViewDate),
            requireChild(R.id.textViewLocation),
            requireChild(R.id.textViewMeetingName),
            requireChild(R.id.textViewParticipantsLabel),
            requireChild(R.id.textViewTermName)
        )

        // Without a layout manager the RecyclerView lays out no rows, so one is set before the
        // view is returned.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    /**
     * Set only in createMainView; every other member that touches the views depends on it.
     */
    lateinit var binding: AttendanceSummaryItemBinding
}
