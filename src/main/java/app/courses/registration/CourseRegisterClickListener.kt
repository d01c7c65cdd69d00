/*
 * Tells the user why a tapped course registration item cannot be registered: kind 0 shows a
 * snackbar about having no active programme, and any other kind opens a message dialog about an
 * invalid state.
 */
package app.courses.registration

import android.view.View
import app.util.showMessageDialogWithDefaults
import app.util.showSnackbar
import pl.lodz.uni.musos.R

class CourseRegisterClickListener(
    private val holder: CourseRegistrationItemView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {
            0 -> showSnackbar(holder.binding.root,
                holder.context.getString(R.string.register_for_courses_register_no_active_programme), 0
            )
            else -> holder.context.showMessageDialogWithDefaults(
                holder.context.getString(R.string.register_for_courses_invalid_state_message)
            )
        }

    }


}
