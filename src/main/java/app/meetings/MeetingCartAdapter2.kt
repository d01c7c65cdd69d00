/*
 * Lists meeting registrations: rows of view type 2 become MeetingCartItemView cards, and all other
 * types go to BaseListAdapter. Each card reads a MeetingParticipant from its ContentItem's bundle
 * and fills in capacity, date, lecturer, status, reasons, queue position and location. Closed
 * meetings get a nested CourseAdapter that lists their groups. The two constructor callbacks are
 * attached to each card when it is created, and clicks on the sign-off and note buttons go through
 * ClickDispatcher.
 */
package app.meetings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ClickActionListener
import androidx.core.content.ContextCompat as ColorResolver
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.belnevik.model.NoOpBundleAction
import app.format.getLocalizedString as localizedOrEmpty
import app.groups2.GroupModel
import app.ui.clicks.ClickDispatcher
import app.util.applyFadeTransition
import app.util.formatTimeRange
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Status
import pl.lodz.uni.musos.R

/**
 * values may mix item kinds; only items shown with view type 2 must be a ContentItem with a
 * participant in its bundle.
 */
class MeetingCartAdapter2(
    values: List<ListItem>,
    val onSignOffItemClick: (ContentItem) -> Unit,
    val onNoteClick: (String) -> Unit
) : BaseListAdapter(
    values, NoOpBundleAction
) {

    class MeetingCartViewHolder(val item: MeetingCartItemView) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // view type of a meeting cart entry
            2 -> {
                MeetingCartItemView(parent.context).apply {
                    // Handlers are set once per created view, so recycled views keep the same
                    // callbacks.
                    onSignOffItemClickHandler = onSignOffItemClick
                    onNoteClickHandler = onNoteClick
                    layoutParams = createLayoutParams()
                    applyFadeTransition()
                }.run { MeetingCartViewHolder(this) }
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MeetingCartViewHolder -> {
                // The cast and bundle lookup fail at runtime unless the item is a ContentItem
                // holding a MeetingParticipant under this key.
                val content = items[position] as ContentItem
                val meeting = content.arguments
                    .getSerializable("MEETINGS_CART_FRAGMENT_MEETING") as MeetingParticipant
                holder.item.apply {
                    with(binding) {
                        // A participant without a meeting date makes requireNotNull throw
                        // IllegalArgumentException.
                        val meetingsDate = requireNotNull(meeting.meetingDate)
                        // Counts render as accepted over limit, so 12 accepted and 30 seats give
                        // 12/30; the reserve line does the same for waiting participants.
                        textViewOccupancyLimit.text = "${meetingsDate.acceptedParticipantsCount}/${meetingsDate.seatsLimit}"
                        textViewReserveOccupancyLimit.text = "${meetingsDate.waitingParticipantsCount}/${meetingsDate.reserveSeatsLimit}"

                        // An open meeting shows only the title; any other meeting hides it and
                        // lists its groups instead.
                        if (meetingsDate.meeting.open) {
                            textViewTitle.visibility = View.VISIBLE
                            coursesRecyclerView.visibility = View.GONE
                        } else {
                            textViewTitle.visibility = View.GONE
                            coursesRecyclerView.visibility = View.VISIBLE

                            // A new layout manager and CourseAdapter are created on every bind,
                            // with one CartMeetingCourseItem per group.
                            coursesRecyclerView.layoutManager = LinearLayoutManager(context)
                            var courses = meetingsDate.meeting.groups.map {
                                CartMeetingCourseItem(GroupModel.fromGroup(it))
                            }
                            coursesRecyclerView.adapter = CourseAdapter(courses)
                        }

                        // Both rejection groups are hidden first because views are recycled; only
                        // the REJECTED branch can show them again.
                        rejectCommentGroup.visibility = View.GONE
                        rejectReasonGroup.visibility = View.GONE
                        val status = meeting.status
                        // Sets the status text color; statuses other than these three leave the
                        // color as it is.
                        when (status) {
                            Status.REJECTED -> {
                                textViewStatus.setTextColor(ColorResolver.getColor(context, R.color.meetingRejectedStatus))
                                btnMeetingCartSignOff.visibility = View.INVISIBLE
                                btnMeetingCartSignOffInactive.visibility = View.VISIBLE
                                rejectCommentGroup.visibility =
                                    if (meeting.rejectionSubstantiationMessage.isNullOrBlank()) View.GONE else View.VISIBLE
                                textViewRejectionComment.text = meeting.rejectionSubstantiationMessage
                                // The reason row appears only when the localized rejection reason
                                // is not blank.
                                localizedOrEmpty(meeting.rejectionSubstantiation?.name).let { v ->
                                    rejectReasonGroup.visibility = if (v.isBlank()) View.GONE else View.VISIBLE
                                    textViewRejectionReason.text = v
                                }
                            }
                            Status.ACCEPTED -> {
                                textViewStatus.setTextColor(ColorResolver.getColor(context, R.color.meetingAcceptedStatus))
                            }
                            Status.WAITING -> {
                                textViewStatus.setTextColor(ColorResolver.getColor(context, R.color.meetingWaitingStatus))
                            }
                            else -> {
                            }
                        }


                        // A null or empty action list counts as no actions, and exactly one of the
                        // two sign-off buttons ends up visible; since this runs after the status
                        // branch, it sets their final visibility for every status.
                        val actionsExist = meeting.userActions?.isNotEmpty() ?: false
                        btnMeetingCartSignOff.visibility = if (actionsExist) View.VISIBLE else View.INVISIBLE
                        btnMeetingCartSignOffInactive.visibility = if (actionsExist) View.INVISIBLE else View.VISIBLE

                        textViewMeetingName.text = localizedOrEmpty(meetingsDate.meeting.name)
                        textViewLecturer.text =
                            meetingsDate.meeting.lecturer.run { "$firstName $lastName" }

                        // The date line is the first ten characters of startTime followed by
                        // formatTimeRange of start and end; a startTime shorter than ten
                        // characters throws.
                        textViewDate.text =
                            "${meetingsDate.startTime.substring(0, 10)} ${
                                formatTimeRange(meetingsDate.startTime, meetingsDate.endTime)
                            }"
                        // Registration bounds keep the first sixteen characters of each time, and
                        // they also throw when the string is shorter.
                        textViewRegistrationDateFrom.text = meetingsDate.registrationStartTime.substring(0, 16)
                        textViewRegistrationDateTo.text = meetingsDate.registrationEndTime.substring(0, 16)

                        textViewStatus.text = localizedOrEmpty(Status.run { meeting.status.description })
                        textViewComment.text = meeting.substantiationMessage
                        // The comment row shows only for a non-blank substantiation message.
                        commentGroup.visibility =
                            if (meeting.substantiationMessage.isNullOrBlank()) View.GONE else View.VISIBLE
                        textViewReason.text = localizedOrEmpty(meeting.substantiation?.name)
                        val visibility = localizedOrEmpty(meeting.substantiation?.name).let {
                            if (it.isBlank()) View.GONE else View.VISIBLE
                        }
                        reasonGroup.visibility = visibility

                        // A position of 3 shows "3"; a null position prints "null", but the group
                        // is hidden in that case.
                        numberInQueue.text = "${meeting.numberInQueue}"
                        numberInQueueGroup.visibility =
                            if (meeting.numberInQueue != null) View.VISIBLE else View.GONE
                        // Clearing the listener first keeps a recycled card from reusing an
                        // earlier meeting's listener when this one has no room or building.
                        btnLocation.setOnClickListener(null)
                        // When there is a room, the location text combines the localized building
                        // name and the room number through a string resource.
                        meetingsDate.room?.let { room ->
                            textViewLocation.text = context.getString(
                                R.string.fragment_meeting_inline_location_description,
                                localizedOrEmpty(room.building?.name), room.number
                            )
                            // The building's name and location are read by their names.
                            room.building?.let { building -> val buildingName = building.name; val location = building.location
                                val latitude = location?.latitude
                                val longitude = location?.longitude
                                // Latitude and longitude stay null when the building has no
                                // location, and ClickActionListener receives them unchanged.
                                btnLocation.setOnClickListener(
                                    ClickActionListener(latitude, longitude, buildingName, holder.item)
                                )
                            }
                        }
                        if (meetingsDate.room == null) {
                            textViewLocation.text =
                                context.getString(R.string.fragment_meeting_dates_location_not_specified)
                        }
                        // The sign-off dispatcher gets the whole ContentItem, while the note
                        // dispatcher below gets the MeetingParticipant.
                        btnMeetingCartSignOff.setOnClickListener(ClickDispatcher(holder.item, content))
                        // The note button shows only for a meeting with public notes.
                        if (!meeting.publicNotes.isNullOrEmpty()) {
                            btnPublicNote.visibility = View.VISIBLE
                            btnPublicNote.setOnClickListener(ClickDispatcher(holder.item, meeting))
                        } else {
                            btnPublicNote.visibility = View.GONE
                        }
                    }
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
