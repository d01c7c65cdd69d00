package app.meetings

import app.cache.UserModel
import app.format.getGenderString
import app.util.showSnackbarWithDefaults
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.usosapi.meetingSignOff
import pl.lodz.uni.musos.R

/**
 * Signs the user off the given meeting date.
 *
 * Finally the program displays snackbar with information about status of operation and refreshes
 * the fragment.
 *
 * @param[date]                 The Meeting Date for which the user is being signed off.
 * @param[fragment]             Meeting Dates Fragment on which is action performed.
 */
suspend fun signOffCoroutine(date: MeetingDate, fragment: MeetingDatesFragment) {
    // Any exception from the request counts as failure and shows the error message instead of
    // propagating.
    val signOffResult = kotlin.runCatching {
        meetingSignOff(date.id)
    }

    val resId = if (signOffResult.isSuccess) {
        // Throws if there is no current user.
        getGenderString(
            fragment.requireContext(),
            UserModel.current()!!,
            MeetingDatesFragment.SIGN_OFF_SUCCESS_MESSAGE
        )
    } else {
        fragment.requireContext().getString(R.string.fragment_meeting_date_sign_off_error_message)
    }

    showSnackbarWithDefaults(fragment.binding.root, resId)

    // The fragment is refreshed after both success and failure.
    fragment.refresh()
}
