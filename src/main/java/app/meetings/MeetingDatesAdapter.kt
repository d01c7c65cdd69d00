/*
 * Binds meeting dates into a RecyclerView list. Rows of view type 2 become
 * RegistrationMeetingDateView cards, and BaseListAdapter creates and binds every other row type.
 * Each card reads its MeetingDate and MeetingDatesModel from the row's argument bundle. It then
 * fills in the date, occupancy, registration window, description, room and status. Button
 * visibility comes from seat counts, the sign-up and sign-out flags and the user's status.
 */
package app.meetings

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ActionClickListener
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.belnevik.model.NoOpBundleAction
import app.format.getLocalizedString as orDefault
import app.ui.clicks.ClickDispatcher
import app.util.applyFadeTransition
import app.util.formatTimeRange
import employee.meetings.ui.MultiTargetClickListener
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Status
import pl.lodz.uni.musos.R

/**
 * Takes the row list and the sign-in and sign-off callbacks, and passes NoOpBundleAction to the
 * base adapter as its bundle action.
 */
class MeetingDatesAdapter(
    values: List<ListItem>,
    private val onSignInItemClick: (MeetingDate, MeetingDatesModel) -> Unit,
    private val onSignOffItemClick: (MeetingDate) -> Unit
) : BaseListAdapter(
    values,
    NoOpBundleAction
) {
    class MeetingDateViewHolder(
        val item: RegistrationMeetingDateView
    ) : RecyclerView.ViewHolder(item)

    /**
     * Only type 2 yields a meeting date card; the callbacks are set once here at creation, since
     * they do not depend on the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val view = RegistrationMeetingDateView(parent.context).apply {
                    onSignInItemClickHandler = onSignInItemClick
                    onSignOffItemClickHandler = onSignOffItemClick
                    layoutParams = createLayoutParams()
                    applyFadeTransition()
                }
                MeetingDateViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MeetingDateViewHolder -> {
                // A type-2 holder expects a ContentItem holding a MeetingDate under
                // MEETING_DATE_ITEM and a MeetingDatesModel under MODEL; any other shape fails the
                // casts.
                val item = items[position] as ContentItem
                val meetingDate = item.arguments.getSerializable("MEETING_DATE_ITEM") as MeetingDate
                val model = item.arguments.get("MODEL") as MeetingDatesModel
                holder.item.binding.apply {
                    // The first 10 characters of startTime are followed by formatTimeRange of
                    // start and end, so startTime must have at least 10 characters or substring
                    // throws.
                    textViewDate.text = "${meetingDate.startTime.substring(0, 10)} ${formatTimeRange(meetingDate.startTime, meetingDate.endTime)}"
                    // Occupancy reads taken over limit, e.g. 7 accepted of 10 seats shows 7/10;
                    // the reserve line uses waiting over reserve limit the same way.
                    textViewOccupancyLimit.text = "${meetingDate.acceptedParticipantsCount}/${meetingDate.seatsLimit}"
                    textViewReserveOccupancyLimit.text = "${meetingDate.waitingParticipantsCount}/${meetingDate.reserveSeatsLimit}"
                    textViewRegistrationDateFrom.text = meetingDate.registrationStartTime.substring(0, 16)
                    textViewRegistrationDateTo.text = meetingDate.registrationEndTime.substring(0, 16)

                    val description = meetingDate.comment.orDefault()
                    // The description, its label and divider6 appear together only when the text
                    // from getLocalizedString is not blank.
                    textViewDescription.isVisible = description.isNotBlank()
                    textViewDescriptionLabel.isVisible = description.isNotBlank()
                    divider6.isVisible = description.isNotBlank()
                    textViewDescription.text = description

                    // These are cleared before the room check because holders are reused;
                    // otherwise a room-less row would keep the previous row's building, room and
                    // map listener.
                    textViewLocationBuildingName.text = ""
                    textViewLocationRoomNumber.text = ""
                    btnLocation.setOnClickListener(null)
                    val room = meetingDate.room
                    if (room != null) {
                        textViewLocationBuildingName.text = room.building?.name.orDefault()
                        textViewLocationRoomNumber.text =
                            holder.item.context.getString(R.string.fragment_meeting_room_description, room.number)
                        room.building?.let {
                            val name = it.name; val location = it.location
                            // A building without a location still gets a listener, with 0 used for
                            // both coordinates.
                            val lat = location?.latitude ?: 0F
                            val lng = location?.longitude ?: 0F
                            btnLocation.setOnClickListener(
                                MultiTargetClickListener(
                                    lat,
                                    lng,
                                    name,
                                    holder.item
                                )
                            )
                        }
                    }

                    // Each bind attaches fresh listeners carrying this row's meeting date, so a
                    // recycled card never acts on an earlier row.
                    btnMeetingCartSignIn.setOnClickListener(ActionClickListener(holder.item, meetingDate, model))
                    btnMeetingCartSignOff.setOnClickListener(ClickDispatcher(holder.item, meetingDate))

                    // A pool counts as open when its limit exceeds the current count. With 10
                    // seats and 10 accepted this is false, yet 5 reserve seats with 2 waiting
                    // still allows sign-in.
                    val hasSeatsAvailable = meetingDate.seatsLimit > meetingDate.acceptedParticipantsCount
                    val hasReserveSeatsAvailable = meetingDate.reserveSeatsLimit > meetingDate.waitingParticipantsCount
                    val isRejected = meetingDate.userStatus == Status.REJECTED

                    val signOffStatuses = listOf(Status.ACCEPTED, Status.WAITING)
                    val isSignedOffStatus = meetingDate.userStatus in signOffStatuses

                    // Inactive buttons take the place of hidden active ones
                    btnMeetingCartSignIn.isVisible = meetingDate.canISignUp && (hasSeatsAvailable || hasReserveSeatsAvailable) && !isRejected
                    // Example: seats and reserve are both full and the user is WAITING. Both
                    // sign-in buttons stay hidden. Sign-off shows while canISignOut is true, and
                    // the inactive sign-off shows when it is false.
                    btnMeetingCartSignInInactive.isVisible = !btnMeetingCartSignIn.isVisible && !isSignedOffStatus
                    btnMeetingCartSignOff.isVisible = meetingDate.canISignOut && !isRejected
                    btnMeetingCartSignOffInactive.isVisible = !btnMeetingCartSignOff.isVisible && isSignedOffStatus

                    // The status group is hidden when the user has no status for this date;
                    // ACCEPTED, REJECTED and WAITING each get their own text colour.
                    statusGroup.isVisible = meetingDate.userStatus != null
                    meetingDate.userStatus?.let {
                        textViewStatus.text = Status.run { it.description }.orDefault()
                        when (it) {
                            Status.ACCEPTED -> {
                                textViewStatus.setTextColor(
                                    ContextCompat.getColor(
                                        holder.item.context,
                                        R.color.meetingAcceptedStatus
                                    )
                                )
                            }
                            Status.REJECTED -> {
                                textViewStatus.setTextColor(
                                    ContextCompat.getColor(
                                        holder.item.context,
                                        R.color.meetingRejectedStatus
                                    )
                                )
                            }
                            Status.WAITING -> {
                                textViewStatus.setTextColor(
                                    ContextCompat.getColor(
                                        holder.item.context,
                                        R.color.meetingWaitingStatus
                                    )
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
            else -> {
                super.onBindViewHolder(holder, position)
            }
        }
    }
}
