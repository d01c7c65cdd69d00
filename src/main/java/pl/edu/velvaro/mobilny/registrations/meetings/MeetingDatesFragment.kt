/*
 * Shows the dates of one meeting for registration, built from a MeetingDatesModel. createMainView
 * inflates the binding and must run first, because binding is lateinit and onModelReceived and
 * recyclerView both read it. onModelReceived fills the header (groups or course, meeting name,
 * host) and the filter controls. prepareElements turns the model's dates into ContentItem rows,
 * and createAdapter renders them with sign-up and sign-off handlers bound to this fragment. The
 * model flags showSingleDate and incomingOnly decide which dates appear and in what order.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.getLocalizedString
import app.format.pickLocalized
import app.util.GenderedStringRes
import app.util.isValidDateTime
import app.cache.UserModel
import app.courses.registration.RegistrationsCheckedListener
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.meetings.FragmentRefreshLambda
import app.meetings.MeetingDateStartTimeComparator
import app.meetings.MeetingDateStartTimeDescComparator
import app.meetings.MeetingDateStartTimeSortComparator
import app.meetings.MeetingDatesAdapter
import app.meetings.MeetingDatesModel
import app.meetings.MeetingSignOffHandler
import app.meetings.MeetingSignUpHandler
import app.meetings.ShowUserDisplayLambda
import app.meetings.SignUpToggleClickListener
import employee.meetings.ui.GroupsAdapter
import pl.lodz.uni.musos.databinding.RegistrationsMeetingDatesBinding
import pl.lodz.uni.musos.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

class MeetingDatesFragment : UsosListFragment<MeetingDatesViewModel, MeetingDatesModel>(MeetingDatesViewModel::class) {

    lateinit var binding: RegistrationsMeetingDatesBinding

    override fun getTitleRes(): Int = R.string.fragment_meeting_registration_title
    override val navItemId: Int = R.id.nav_registrations
    override val noItemsStringId: Int = R.string.message_no_meetings
    override val searchHintRes = NO_RES

    val emptyIconRes: Int
        get() = 0

    override fun isRefreshEnabled(): Boolean
        = false

    override fun onModelReceived(model: MeetingDatesModel) {
        // The course name, code and open-meeting views are set only when there are no groups. With
        // groups present they keep their earlier visibility.
        if (model.groups.isNotEmpty()) {
            binding.groupRecyclerView.visibility = VISIBLE
            binding.groupRecyclerView.adapter = GroupsAdapter(requireContext(), model.groups)
        } else {
            binding.groupRecyclerView.visibility = GONE
            val course = pickLocalized(model.courseName)
            // Exactly one of the open-meeting text and the course name and code is shown, and the
            // blankness of the localized name decides which.
            binding.textViewOpenMeeting.visibility = if (course.isBlank()) VISIBLE else GONE
            binding.textViewCourseName.text = course
            binding.textViewCourseName.visibility = if (course.isNotBlank()) VISIBLE else GONE
            binding.textViewCourseCode.text = model.courseCode
            binding.textViewCourseCode.visibility = if (course.isNotBlank()) VISIBLE else GONE
        }

        binding.textViewMeetingName.text = pickLocalized(model.meetingName)
        binding.hostView.bindUser(model.host)
        // user?.let calls the lambda only for a non-null user, so a null user is ignored. A new
        // listener is set on every model.
        binding.hostView.setOnPersonClickListener { user -> user?.let(
            ShowUserDisplayLambda(this, model)
        ) }
        binding.hostView.setOnMailClickListener { user -> user?.let(
            FragmentRefreshLambda(this)
        ) }

        binding.meetingDatesFiltersContainer.visibility =
            if (!model.showSingleDate) VISIBLE
            else GONE
        binding.upcomingMeetingsFilter.isSelected = model.incomingOnly
        binding.allMeetingsFilter.isSelected = !model.incomingOnly
        binding.allMeetingsSwitch.isChecked = !model.showSingleDate
        // This container is visible only when the model has a meetingDateId that is not null or
        // blank.
        binding.allMeetingsContainer.visibility =
            if (!model.meetingDateId.isNullOrBlank()) VISIBLE
            else GONE
        // The listeners are rebuilt with each model, so each one captures this fragment and its
        // fixed index 0 or 1.
        binding.upcomingMeetingsFilter.setOnClickListener(
            SignUpToggleClickListener(this, 0),
        )
        binding.allMeetingsFilter.setOnClickListener(
            SignUpToggleClickListener(this, 1),
        )
        binding.allMeetingsSwitch.setOnCheckedChangeListener(
            RegistrationsCheckedListener(this)
        )
    }

    /**
     * Each adapter gets fresh sign-up and sign-off handlers that wrap this fragment.
     */
    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> =
        MeetingDatesAdapter(
            elements,
            MeetingSignUpHandler(this),
            MeetingSignOffHandler(this),
        )

    override fun prepareElements(model: MeetingDatesModel): List<ContentItem> {
        // In single-date mode exactly one row is returned, even when no date matches. Then item is
        // null, so the title and description are both "" and the bundle carries a null item.
        if (model.showSingleDate) {
            val item = model.dates.find { it.id == model.meetingDateId }
            return listOf(
                ContentItem(
                    title = TextUtils.join(" ", listOfNotNull(
                        item?.startTime,
                        item?.endTime
                    )),
                    description = item?.id ?: "",
                    arguments = bundleOf(
                        Pair(
                            "MEETING_DATE_ITEM",
                            item
                        ),
                        Pair(
                            "MODEL",
                            model
                        )
                    )
                )
            )
        }

        val items = model.dates
        // Upcoming mode keeps only dates with a non-blank, valid start time, sorts them, and takes
        // at most two. From five valid dates, two rows remain; from none, the list is empty.
        val sorted = if (model.incomingOnly) {
            items
                .filter { it.startTime.isNotBlank() && it.startTime.isValidDateTime() }
                .sortedWith(MeetingDateStartTimeSortComparator())
                .take(2)
        } else {
            val meetingsWithDate = items
                .filter { it.startTime.isNotBlank() && it.startTime.isValidDateTime() }
                .sortedWith(MeetingDateStartTimeComparator())

            // Dates whose start time fails isValidDateTime are appended after the sorted valid
            // ones, ordered by their own comparator.
            val meetingsInvalid = items
                .filter { !it.startTime.isValidDateTime() }
                .sortedWith(MeetingDateStartTimeDescComparator())

            meetingsWithDate + meetingsInvalid
        }

        return sorted.map {
            // listOfNotNull drops a missing end time, so a start of "10:00" and an end of "11:30"
            // give "10:00 11:30", and a null end gives "10:00".
            ContentItem(
                title = listOfNotNull(
                    it.startTime,
                    it.endTime
                ).joinToString(" "),
                description = it.id,
                arguments = bundleOf(
                    Pair(
                        "MEETING_DATE_ITEM",
                        it
                    ),
                    Pair(
                        "MODEL",
                        model
                    )
                )
            )
        }
    }

    /**
     * This reads binding on each access, so it fails before createMainView has assigned it.
     */
    override val recyclerView: RecyclerView get() = binding.recyclerView

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing true attaches the inflated layout to container right away.
        binding = RegistrationsMeetingDatesBinding.inflate(inflater, container, true)
        // Both lists need a layout manager before they can lay out items, so each gets a vertical,
        // non-reversed LinearLayoutManager.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.groupRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        return binding.root
    }

    companion object {
        /**
         * Holds the male then the female variant of the sign-up success text.
         */
        val SIGN_UP_SUCCESS_MESSAGE = GenderedStringRes(
            R.string.fragment_meeting_date_sign_up_success_message_male,
            R.string.fragment_meeting_date_sign_up_success_message_female
        )
        val SIGN_OFF_SUCCESS_MESSAGE = GenderedStringRes(
            R.string.fragment_meeting_date_sign_off_success_message_male,
            R.string.fragment_meeting_date_sign_off_success_message_female
        )
    }
}
