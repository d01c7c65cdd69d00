/*
 * Unregisters from a course in a registration round and reports the result; invoke suspends, so it
 * must run inside a coroutine. It reads the ids, calls the API, resets the cart and shows a
 * success snackbar in that order, and always refreshes the fragment at the end.
 */
package app.courses.registration

import app.base.usosViewModel
import app.util.showSnackbar
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CartViewModel
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.usosapi.registrationCoursesUnregister
import pl.lodz.uni.musos.R

class CourseUnregisterLambda(
    private val fragment: CoursesFragment,
    private val courseRegistration: CourseRegistrationDetails
) {
    suspend operator fun invoke() {
        try {
            // A missing or non-String argument fails this cast, and a null course or term id fails
            // at !!; each falls into the catch as a failed unregistration.
            val roundId = fragment.arguments?.get("COURSES_FRAGMENT_REGISTRATION_ROUND_ID") as String
            val courseId = courseRegistration.course?.id!!
            val termId = courseRegistration.termId!!
            registrationCoursesUnregister(roundId, courseId, termId)
            fragment.usosViewModel(CartViewModel::class).clearModel()
            showSnackbar(fragment.coursesBinding.scrollView,
                fragment.getString(R.string.register_for_courses_unregister_successful), 0
            )
        } catch (e: Exception) {
            showSnackbar(fragment.coursesBinding.scrollView,
                fragment.getString(R.string.register_for_courses_unregister_unsuccessful), 0
            )
        } finally {
            fragment.refresh()
        }
    }
}
