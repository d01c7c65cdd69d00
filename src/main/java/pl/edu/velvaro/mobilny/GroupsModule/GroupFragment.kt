/*
 * Shows one class group as a scrolling ListView whose rows are the group's participants. Above
 * them sits a non-selectable header with the course, term, lecturers, attendance entry and a list
 * of meeting dates. createMainView inflates the list and the header and wires the two meeting
 * filters and the add-all button. bindData then fills the header from a GroupModel, calls
 * populateMeetings and sets the participant adapter. The header field is shared state:
 * createMainView must set it before bindData or populateMeetings run, and click handling goes to
 * GroupActionListener, GroupViewToggleListener and ActionClickListener, each built with this
 * fragment.
 */
package pl.edu.velvaro.mobilny.GroupsModule

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.TimestampedModel
import app.click.ActionClickListener
import app.compare.GroupActionListener
import app.compare.GroupParticipant
import app.compare.GroupViewToggleListener
import app.compare.OpenUserProfileLambda
import app.compare.ParticipantAdapter
import app.compare.PersonUserPopupLambda
import format.localizedString
import app.groups2.GroupModel
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import script2.FragmentGroupBinding
import app.util.GenderedStringRes
import app.util.formatTimeRange
import util.isPastDate
import app.util.setSelectableBackground
import java.text.SimpleDateFormat
import java.util.Locale

class GroupFragment : UsosFragment<GroupViewModel, GroupModel>(GroupViewModel::class) {
    /**
     * Header view added to the ListView; it is lateinit, so reading it before createMainView has
     * run throws.
     */
    lateinit var header: View

    /**
     * Wraps the root ListView; assigned in createMainView.
     */
    lateinit var binding: FragmentGroupBinding

    override fun getTitleRes(): Int = R.string.fragment_course_group_titile

    override val navItemId = R.id.nav_none

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Runs in the fragment's lifecycle scope whatever requestCode or grant results arrive,
        // calling addAllGroupToCalendar(false) on a listener built with the same 0 argument as the
        // add-all-meetings button.
        lifecycleScope.launch {
            GroupActionListener(this@GroupFragment, 0).addAllGroupToCalendar(false)
        }
    }

    /**
     * Rebuilds the meeting rows inside the header from model.classgroupDates; showAll picks
     * between every date and only the next upcoming ones.
     */
    fun populateMeetings(model: GroupModel, showAll: Boolean) {
        // Start times are parsed with this fixed pattern in the English locale, then reformatted
        // for display in the device locale with weekday and month names.
        val serverDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val display = SimpleDateFormat("E d MMMM yyyy", Locale.getDefault())
        val timetableEnabled = FeaturesChecker.isEnabled(Feature.Module.Timetable)

        val listContainer = header.findViewById<View>(R.id.layoutMeetingsContainer) as LinearLayout
        val meetingsGroup = header.findViewById<View>(R.id.meetingsGroup)
        val textViewNoMeetings = header.findViewById<TextView>(R.id.textViewNoMeetings)
        // Without showAll only the first two dates that are not past are listed.
        val meetingsToShow = if (showAll) {
            model.classgroupDates
        } else {
            // With five dates of which the first two are past, the third and fourth are shown; a
            // null list stays null.
            model.classgroupDates?.filter { isPastDate(it.startTime).not() }?.take(2)
        }
        // Cleared first so that repeated calls replace the rows instead of stacking them.
        listContainer.removeAllViews()

        meetingsToShow?.forEach { date ->
            val meetingView =
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.fragment_group_meeting, listContainer, false)

            // A null result from formatTimeRange leaves the time text empty.
            val time = formatTimeRange(date.startTime, date.endTime) ?: ""
            // Both !! and parse throw if startTime is null or does not match the server pattern,
            // so one bad entry stops the whole loop.
            val parsedDate = serverDateFormat.parse(date.startTime!!)!!
            val formattedDate = display.format(parsedDate)

            meetingView.findViewById<TextView>(R.id.textViewDate).apply { text = formattedDate }
            meetingView.findViewById<TextView>(R.id.textViewTime).apply { text = time }

            // Each button gets its own listener, 2 for calendar and 3 for location, and the row's
            // date object as tag; that tag is the only per-row data attached to the button.
            meetingView.findViewById<ImageButton>(R.id.imageButtonCalendar).apply {
                setOnClickListener(
                    GroupActionListener(
                        this@GroupFragment,
                        2
                    )
                )
                tag = date
            }
            meetingView.findViewById<ImageButton>(R.id.imageButtonLocation).apply {
                setOnClickListener(
                    GroupActionListener(
                        this@GroupFragment,
                        3
                    )
                )
                tag = date
            }
            meetingView.findViewById<TextView>(R.id.textViewRoomNumber)
                .apply {
                    text = this@GroupFragment.resources.getString(
                        R.string.fragment_timetable_room_number,
                        date.activityLocation?.roomNumber
                    )
                }

            meetingView.findViewById<TextView>(R.id.textViewFaculty).apply {
                text = date.activityLocation?.name.localizedString()
            }
            listContainer.addView(meetingView)
        }

        // Chooses between the row list and the no-meetings text; for example, with showAll false
        // and every date past, the filtered list is empty and the message shows.
        if (meetingsToShow.isNullOrEmpty()) {
            textViewNoMeetings.isGone = false
            listContainer.isGone = true
        } else {
            textViewNoMeetings.isGone = true
            listContainer.isGone = false
        }
        // Overrides the choice above: with the timetable module disabled or no dates at all, the
        // whole meetings section and both of its children are hidden.
        if (!timetableEnabled || model.classgroupDates.isNullOrEmpty()) {
            meetingsGroup?.isGone = true
            textViewNoMeetings.isGone = true
            listContainer.isGone = true
        } else {
            meetingsGroup?.isGone = false
        }
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val courseUnitId = arguments?.getString(ARG_COURSE_UNIT_ID)
        val groupNumber = arguments?.getString(ARG_GROUP_NUMBER)

        // Root of fragment_group.xml is a ListView, so view will be a ListView.
        val view = inflater.inflate(R.layout.fragment_group, container, false).also {
            // Adds the inflated list into container by hand because inflate was called with
            // attachToRoot false; throws if container is null.
            container!!.addView(it)
        }

        binding = FragmentGroupBinding(view as ListView, view)

        // Inflate the header into the ListView so it scrolls with content.
        val inflater = LayoutInflater.from(requireContext())
        // Passing the ListView as parent gives the header matching layout params without attaching
        // it.
        header = inflater.inflate(R.layout.fragment_group_header, binding.listView, false)

        val incomingMeetingsFilter = header.findViewById<TextView>(R.id.incomingMeetingsFilter)
        val allMeetingsFilter = header.findViewById<TextView>(R.id.allMeetingsFilter)
        val addAllMeetings = header.findViewById<ImageButton>(R.id.imageButtonAddAllMeetings)
        // Starts in the upcoming-meetings state to match the populateMeetings(showAll = false)
        // call in bindData; the add-all button is invisible but still keeps its layout space.
        incomingMeetingsFilter.isSelected = true
        addAllMeetings.isInvisible = true
        // Both filters get listeners over the same three views; the trailing 0 or 1 is the only
        // difference between them.
        incomingMeetingsFilter.setOnClickListener(
            GroupViewToggleListener(
                incomingMeetingsFilter,
                allMeetingsFilter,
                addAllMeetings,
                this,
                0
            )
        )
        allMeetingsFilter.setOnClickListener(
            GroupViewToggleListener(
                incomingMeetingsFilter,
                allMeetingsFilter,
                addAllMeetings,
                this,
                1
            )
        )
        addAllMeetings.setOnClickListener(
            GroupActionListener(
                this@GroupFragment,
                0
            )
        )

        // Added as a non-selectable header with no data object, before bindData sets the adapter.
        binding.listView.addHeaderView(header, null, false)

        return binding.root
    }

    /**
     * Fills the header from the model, rebuilds the meetings in upcoming mode and replaces the
     * participant adapter.
     */
    override fun bindData(model: GroupModel) {
        val model = model as GroupModel
        // Joins the class type name and the group text with ", "; if the type's localizedString is
        // null only the group text remains, and a null classType gives an empty string.
        val classTypeText =
            model.classType?.let { classType ->
                val fields = arrayOf<String?>(
                    classType.localizedString(),
                    requireContext().resources.getString(
                        R.string.fragment_groups_list_group_text,
                        model.groupNumber.takeIf { it.isNotBlank() } ?: ""
                    )
                )
                TextUtils.join(", ", fields.filterNotNull())
            } ?: ""

        val textViewCourseName = header.findViewById<View>(R.id.textViewCourseName) as TextView
        val classTypeContainer = header.findViewById<View>(R.id.classTypeContainer) as LinearLayout
        textViewCourseName.also { it.text = model.courseName.localizedString() }
        header.findViewById<TextView>(R.id.textViewClasstypeAndGroup)
            .also { it.text = classTypeText }
        // Course and term ids travel as view tags into the ActionClickListener set just below.
        classTypeContainer.apply {
            setTag(R.id.course_id, model.courseId)
            setTag(R.id.term_id, model.termId)
        }
        classTypeContainer.setOnClickListener(ActionClickListener(this, classTypeContainer))
        classTypeContainer.setSelectableBackground(requireContext(), true)
        header.findViewById<TextView>(R.id.textViewTerm)
            .also { it.text = model.termName.localizedString() }

        header.findViewById<TextView>(R.id.textViewCourseId)
            .also { it.text = model.courseId.takeIf { it.isNotBlank() } ?: "" }

        header.findViewById<View>(R.id.imageButtonGroupMail).setOnClickListener(
            GroupActionListener(this, 1),
        )

        val lecturersContainer =
            header.findViewById<LinearLayout>(R.id.layoutLecturersContainer)

        val textViewLecturers = header.findViewById<TextView>(R.id.textViewLecturersText)
        lecturersContainer.removeAllViews()
        // The lecturer heading, the attendance section and its click overlay are updated only when
        // there is at least one lecturer; otherwise the attendance views keep whatever state they
        // had.
        if (model.lecturers.isEmpty()) {
            textViewLecturers.isGone = true
        } else {
            textViewLecturers.isGone = false
            // sorted() relies on the lecturer type's natural ordering.
            model.lecturers.sorted().forEach { lecturer ->
                lecturersContainer.addView(PersonView(requireContext()).apply {
                    bindUser(lecturer)
                    setOnMailClickListener(PersonUserPopupLambda(this, this@GroupFragment))
                    setOnPersonClickListener(OpenUserProfileLambda(this@GroupFragment))
                })
            }
            // Attendance shows only when the user is a lecturer of this group and the attendance
            // module is enabled.
            val showAttendance =
                model.amILecturer && FeaturesChecker.isEnabled(Feature.Module.Attendance)
            header.findViewById<View>(R.id.attendanceGroup).isVisible = showAttendance
            // With a count of 3 the title becomes the resource text followed by " (3)"; zero or
            // less shows the plain title.
            val attendanceTitle = if (model.attendanceListCount > 0) {
                buildString {
                    append(requireContext().getString(R.string.attendance_list_title))
                    append(" (")
                    append(model.attendanceListCount)
                    append(')')
                }
            } else {
                requireContext().getString(R.string.attendance_list_title)
            }
            header.findViewById<TextView>(R.id.textViewAttendance).text =
                attendanceTitle
            header.findViewById<View>(R.id.attendanceClickOverlay)
                .setOnClickListener(ActionClickListener(this, model))
        }

        populateMeetings(model, showAll = false)
        // Participants are sorted by their natural ordering, then each is wrapped with the context
        // for the adapter.
        val participants =
            model.participants.sorted().map { GroupParticipant(it, requireContext()) }
        binding.listView.adapter =
            ParticipantAdapter(
                requireContext(),
                parentFragmentManager,
                participants.toTypedArray(),
            ).also {
                val participantsHeaderView =
                    header.findViewById<TextView>(R.id.textViewParticipantsText)
                val separatorView =
                    header.findViewById<View>(R.id.separator4)
                // findViewById may return null here, so the safe calls skip absent views; the
                // participants heading and separator are hidden when there are no rows.
                if (participants.isEmpty()) {
                    participantsHeaderView?.isGone = true
                    separatorView?.isGone = true
                } else {
                    participantsHeaderView?.isGone = false
                    separatorView?.isGone = false
                }
            }
    }

    companion object {
        /**
         * Keys for the fragment arguments read in createMainView.
         */
        const val ARG_COURSE_UNIT_ID = "COURSE_UNIT_ID"
        const val ARG_GROUP_NUMBER = "GROUP_NUMBER"

        /**
         * Male and female plural variants of the confirmation text, grouped into one
         * GenderedStringRes.
         */
        @SuppressLint("ResourceType")
        val areYouSurePlurals = GenderedStringRes(
            R.plurals.fragment_group_meetings_are_you_sure_male,
            R.plurals.fragment_group_meetings_are_you_sure_female
        )

        val GroupFragment.viewModel: GroupViewModel
            get() = viewModel
    }
}
