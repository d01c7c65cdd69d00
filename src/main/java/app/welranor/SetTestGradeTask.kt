/*
 * Saves a student's grade and comments for a test node through the API, then refreshes the
 * fragment. The chosen grade symbol is turned into the orderKey of the matching grade type value,
 * and the model's last-changed stamp is sent along with it. Snackbars report success or failure,
 * with a separate message for errors containing "modified in the meantime". An authentication
 * failure instead offers a grades_write login and returns without refreshing.
 */
package app.welranor

import app.belnevik.adapter.StudentGradeItem
import app.util.askUserToConfirm
import app.util.showSnackbarResourceWithDefaults
import pl.edu.velvaro.mobilny.welranor.TestGradingFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.setTestStudentGrade
import pl.lodz.uni.musos.R

suspend fun setTestGrade(model: StudentGradeItem, fragment: TestGradingFragment) {
    val nodeId = model.node.id!!
    val studentId = model.grade.student!!.id!!
    // An unmatched symbol, or a grade type with no values, gives a null orderKey.
    val orderKey = model.gradeType
        .values
        ?.find { it.symbol == model.newGrade }
        ?.orderKey
    val comment = model.newComment!!
    val privateComment = model.newPrivateComment!!
    val lastChanged = model.grade.lastChanged
    try {
        setTestStudentGrade(
            nodeId,
            studentId,
            orderKey,
            comment,
            privateComment,
            lastChanged
        )
        fragment.requireView()
            .showSnackbarResourceWithDefaults(R.string.fragment_grades_grade_saved)
    } catch (ex: ApiAuthenticationException) {
        if (askUserToConfirm(
                fragment.parentFragmentManager,
                fragment.requireContext().getString(R.string.fragment_grades_ask_login)
            )
        )
            fragmentNeedLogin(
                fragment.requireContext(),
                listOf("grades_write"),
                R.string.fragment_grades_login_reason,
                true,
                false
            )
        return
    } catch (ex: Exception) {
        if (ex is ApiException && ex.error?.message?.contains("modified in the meantime") == true) {
            fragment.requireView()
                .showSnackbarResourceWithDefaults(R.string.fragment_employee_tests_grades_modified)
        } else {
            fragment.requireView()
                .showSnackbarResourceWithDefaults(R.string.fragment_grades_unable_to_set_grade)
        }
    }

    // Reached after success and after non-authentication errors, so the view reloads either way.
    fragment.refresh()
}
