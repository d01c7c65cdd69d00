/*
 * Signs the user off a meeting date taken from a cart row. It then shows a snackbar with either a
 * gendered success text or an error text, and refreshes the fragment in both cases.
 */
package app.meetings

import app.cache.UserModel
import app.format.getGenderString
import app.util.showSnackbarWithDefaults
import app.belnevik.model.ContentItem
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.edu.velvaro.mobilny.usosapi.meetingSignOff
import pl.lodz.uni.musos.R

suspend fun MeetingsCartFragment.signOffMeeting(data: ContentItem) {
    // runCatching covers both the argument cast and the API call, so a failure in either leads to
    // the error message.
    val result = runCatching {
        val meeting = data.arguments.get("MEETINGS_CART_FRAGMENT_MEETING") as MeetingParticipant
        val meetingDateId = meeting.meetingDate.id
        meetingSignOff(meetingDateId)
    }
    val message = if (result.isSuccess) {
        getGenderString(context, UserModel.current()!!, MeetingsCartFragment.signOffSuccessMessage)
    } else {
        context.getString(R.string.fragment_employee_meeting_cart_sign_off_error)
    }
    binding.root.showSnackbarWithDefaults(message)
    refresh()
}
