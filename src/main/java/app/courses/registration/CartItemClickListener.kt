/*
 * Turns a click on a cart item view into one of three actions, chosen by the click kind: a
 * sign-off request, an invalid-state message dialog or a pin request. Both requests pass the
 * owner's registration details in a bundle under the same key.
 */
package app.courses.registration

import android.view.View
import androidx.core.os.bundleOf
import app.util.showMessageDialogWithDefaults
import pl.lodz.uni.musos.R

class CartItemClickListener(
    private val clickKind: Int,
    private val owner: CourseCartItemView
) : View.OnClickListener {
    // 0: sign off, 1: invalid state message, otherwise: pin
    override fun onClick(view: View) {
        when (clickKind) {
            0 -> {
                owner.onSignOffButtonHandler(
                    bundleOf("CART_ITEM_COURSE_REGISTRATION" to owner.registrationDetails)
                )
            }
            1 -> {
                // Only shows a dialog and calls no handler on the owner.
                owner.context.showMessageDialogWithDefaults(
                    owner.context.getString(R.string.register_for_courses_invalid_state_message)
                )
            }
            else -> {
                owner.onPinClickHandler(
                    bundleOf("CART_ITEM_COURSE_REGISTRATION" to owner.registrationDetails)
                )
            }
        }
    }

}
