/*
 * Signs the user up for one meeting date using the substantiation and comment entered in a list
 * item, then shows the result in a snackbar and refreshes the fragment. Any throwable from the
 * request is kept as a value rather than rethrown, so the message choice and the refresh run after
 * both success and failure.
 */
package app.meetings

import app.cache.UserModel
import pl.lodz.uni.musos.databinding.RegistrationsMeetingDateSigningBinding as AttendanceListItemBinding
import app.format.getGenderString
import app.util.showSnackbarWithDefaults
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.meetingSignUp
import pl.lodz.uni.musos.R

/**
 * The item binding supplies the inputs, while the fragment's own binding hosts the snackbar.
 */
suspend fun MeetingDatesFragment.signUpForMeetingDate(meetingDate: MeetingDate, binding: AttendanceListItemBinding) {
    val error = try {
        // A missing or non-Substantiation selection makes the cast throw inside the try, so it
        // ends as the generic failure message.
        meetingSignUp(meetingDate.id, (binding.meetingReason.selectedItem as Substantiation).id, binding.comment.text.toString())
        null
    } catch (error: Throwable) {
        error
    }

    val context = requireContext()
    val message = when (error) {
        // Requires a cached current user, because the success text is chosen by that user's
        // gender; this line is outside the try.
        null -> getGenderString(context, UserModel.current()!!, MeetingDatesFragment.SIGN_UP_SUCCESS_MESSAGE)

        else -> {
            // Known API error codes get a specific reason, anything else falls back to a generic message
            val messageResId = when ((error as? ApiException)?.error?.error) {
                "seats_limit_exceeded" -> R.string.fragment_meetings_error_seats_limit_exceeded
                "user_already_subscribed" -> R.string.fragment_meetings_error_user_already_subscribed
                "meeting_date_ended" -> R.string.fragment_meetings_error_meeting_date_ended
                "meeting_date_not_begun" -> R.string.fragment_meetings_error_meeting_date_not_begun
                "meeting_not_active" -> R.string.fragment_meetings_error_meeting_not_active
                "non_usos_person_email_subscribed" -> R.string.fragment_meetings_error_non_usos_person_email_subscribed
                "no_user_permissions" -> R.string.fragment_meetings_error_no_user_permissions
                else -> null
            }

            // For example, "seats_limit_exceeded" puts its reason into the with-reason template,
            // while an unknown code or a non-API error gives the plain failure text.
            messageResId?.let { context.getString(R.string.fragment_meeting_sign_up_error_message_with_reason, context.getString(it)) }
                ?: context.getString(R.string.fragment_meeting_date_sign_up_error_message)
        }
    }

    this.binding.root.showSnackbarWithDefaults(message)
    // Runs on both outcomes, so the list reloads from the server.
    refresh()
}
