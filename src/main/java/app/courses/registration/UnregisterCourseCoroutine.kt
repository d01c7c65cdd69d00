/*
 * Unregisters the course whose details are in a bundle by calling the unregister API with its
 * active round, course and term ids. It then shows a success or failure snackbar. Once an item is
 * found, the cart is refreshed whatever the outcome.
 */
package app.courses.registration

import android.os.Bundle
import app.util.showSnackbar
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CartFragment
import pl.edu.velvaro.mobilny.usosapi.registrationCoursesUnregister
import pl.lodz.uni.musos.R

class UnregisterCourseCoroutine(
    private val arguments: Bundle,
    private val fragment: CartFragment
) {
    suspend operator fun invoke() {
        val cartItem = arguments["CART_ITEM_COURSE_REGISTRATION"] as CourseRegistrationDetails?
        if (cartItem == null) {
            // With no item under this key, nothing is sent and the cart is not refreshed.
            return
        }
        try {
            registrationCoursesUnregister(
                cartItem.activeRoundId!!,
                cartItem.course?.id!!,
                cartItem.term?.id!!
            )
            showSnackbar(fragment.requireView(),
                fragment.getString(R.string.register_for_courses_unregister_successful),
                0
            )
        } catch (e: Exception) {
            showSnackbar(fragment.requireView(),
                fragment.getString(R.string.register_for_courses_unregister_unsuccessful),
                0
            )
        } finally {
            fragment.refreshCart()
        }
    }

}
