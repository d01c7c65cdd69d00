/*
 * Sends one student's grade, comment and private comment for an exam session to the API, then
 * reports the outcome in a snackbar on the fragment's view. If authentication fails, the user is
 * asked whether to log in. On confirmation, login starts with the grades_write scope, and the
 * method returns without refreshing. For other API errors, the error's reason string picks the
 * message. Every path except the authentication one ends by refreshing the fragment.
 */
package app.grades

import app.models.GradeSessionEditModel
import app.util.askUserToConfirm
import app.util.showSnackbarResourceWithDefaults
import pl.edu.velvaro.mobilny.protocols.EditStudentGradeFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.updateStudentGrade
import pl.lodz.uni.musos.R

class SetGradeAction(private val gradeData: GradeSessionEditModel, private val fragment: EditStudentGradeFragment) {
    /**
     * Must run in a coroutine; exceptions other than the two caught API types propagate and skip
     * the refresh.
     */
    suspend fun execute() {
        try {
            updateStudentGrade(
                gradeData.studentId,
                gradeData.examrepId,
                gradeData.sessionNumber,
                gradeData.newGrade,
                gradeData.comment,
                gradeData.privateComment,
            )

            fragment.view.showSnackbarResourceWithDefaults(R.string.fragment_grades_grade_saved)
        } catch (e: ApiAuthenticationException) {
            if (askUserToConfirm(fragment.parentFragmentManager, fragment.requireContext().getString(R.string.fragment_grades_ask_login))) {
                fragmentNeedLogin(
                    fragment.requireContext(), listOf("grades_write"),
                    reasonResId = R.string.fragment_grades_login_reason, true, false
                )
            }
            // Returning here skips the refresh below, leaving the fragment as it is while login
            // proceeds.
            return
        } catch (e: ApiException) {
            val missingPermissionReason = R.string.fragment_grades_no_permission_to_set_grade

            // A null error or null reason falls through to the else branch and shows the generic
            // failure message.
            when(e.error?.reason) {
                // if incorrect value entered
                "invalid_value" -> {
                    fragment.view.showSnackbarResourceWithDefaults(R.string.fragment_grades_grade_invalid_value_set)
                }
                // if no permission to edit grades
                "grade_forbidden", "grade_write_forbidden" -> {
                    fragment.view.showSnackbarResourceWithDefaults(missingPermissionReason)
                }
                "invalid_exam_status", "grade_not_editable", "exam_session_expired" -> {
                    fragment.view.showSnackbarResourceWithDefaults(R.string.fragment_grades_grade_not_editable_to_set)
                }
                else -> {
                    fragment.view.showSnackbarResourceWithDefaults(R.string.fragment_grades_unable_to_set_grade)
                }
            }
        }
        fragment.refresh()
    }
}
