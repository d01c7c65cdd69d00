/*
 * Saves a student's points and comment for a test node through the API, then refreshes the
 * fragment. The model's last-changed stamp is sent together with the new values. Snackbars report
 * success or failure, with a separate message when the error text contains "modified in the
 * meantime". An authentication failure instead offers a grades_write login and returns without
 * refreshing.
 */
package app.welranor

import app.belnevik.adapter.StudentPointsItem
import app.util.askUserToConfirm
import app.util.showSnackbarResourceWithDefaults
import pl.edu.velvaro.mobilny.welranor.TestGradingFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.setTestStudentPoints
import pl.lodz.uni.musos.R

suspend fun setTestPoints(model: StudentPointsItem, fragment: TestGradingFragment) {
    val nodeId = model.node.id!!
    val studentId = model.points.student!!.id!!
    // These !! reads sit outside the try, so a missing value throws to the caller before any
    // request is made.
    val points = model.newPoints!!
    val comment = model.newComment!!
    val lastChanged = model.points.lastChanged
    try {
        setTestStudentPoints(
            nodeId,
            studentId,
            points,
            comment,
            lastChanged
        )
        fragment.requireView()
            .showSnackbarResourceWithDefaults(R.string.fragment_employee_tests_points_saved)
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
                .showSnackbarResourceWithDefaults(R.string.fragment_employee_tests_points_modified)
        } else {
            fragment.requireView()
                .showSnackbarResourceWithDefaults(R.string.fragment_employee_tests_unable_to_set_points)
        }
    }

    // Runs after success and after non-authentication errors alike.
    fragment.refresh()
}
