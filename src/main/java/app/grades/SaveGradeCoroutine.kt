/*
 * Sends a grade edit through updateStudentGrade and reports the outcome with a snackbar on the
 * fragment's view. If authentication fails, the user is asked whether to log in, and a yes starts
 * a login asking for the "grades_write" scope; in that case the function returns without
 * refreshing. Any other ApiException is mapped from its reason to a message, and the fragment is
 * then refreshed, as it is after a successful save. It is a suspend function, so it must be called
 * from a coroutine.
 */
package app.grades

import app.models.GradeSessionEditModel
import app.util.askUserToConfirm
import app.util.showSnackbarResourceWithDefaults
import pl.edu.velvaro.mobilny.protocols.EditGradesFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.updateStudentGrade
import pl.lodz.uni.musos.R

suspend fun saveGrade(
    request: GradeSessionEditModel,
    fragment: EditGradesFragment
) {
    try {
        // The success snackbar is shown only if this call returns without throwing.
        updateStudentGrade(
            request.studentId,
            request.examrepId,
            request.sessionNumber,
            request.newGrade,
            request.comment,
            request.privateComment
        )

        showSnackbarResourceWithDefaults(fragment.view, R.string.fragment_grades_grade_saved)
    } catch (e: ApiAuthenticationException) {
        // This waits for the user's answer before deciding whether to start the login.
        val doLog = askUserToConfirm(
            fragment.parentFragmentManager,
            fragment.context.getString(R.string.fragment_grades_ask_login)
        )

        if (doLog) {

            fragmentNeedLogin(
                fragment.context,
                listOf("grades_write"),
                R.string.fragment_grades_login_reason,
                true,
                false
            )
        }
        // The list is not refreshed when the user has to log in again
        return
    } catch (e: ApiException) {
        // The error reason picks the message. For example, "invalid_exam_status",
        // "exam_session_expired" and "grade_not_editable" all give the not-editable text, while a
        // null error or an unknown reason gives the generic failure text.
        val resourceId = when (e.error?.reason) {
            "grade_write_forbidden", "grade_forbidden" -> R.string.fragment_grades_no_permission_to_set_grade
            "invalid_value" -> R.string.fragment_grades_grade_invalid_value_set
            "grade_not_editable" -> R.string.fragment_grades_grade_not_editable_to_set
            "invalid_exam_status" -> R.string.fragment_grades_grade_not_editable_to_set
            "exam_session_expired" -> R.string.fragment_grades_grade_not_editable_to_set
            else -> R.string.fragment_grades_unable_to_set_grade
        }

        showSnackbarResourceWithDefaults(fragment.view, resourceId)
    }

    // This runs after a successful save or after a handled ApiException; other exceptions
    // propagate before reaching it.
    fragment.refresh()
}
