/*
 * Shows a snackbar whose string resource comes from calling pick with the current user on the
 * value getValue gives for the status. UserModel.current() must be non-null, or the tap throws.
 */
package app.courses.registration

import android.view.View
import app.cache.UserModel
import app.util.showSnackbarResourceWithDefaults
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus

class RegistrationStatusClickListener(
    private val holder: CourseRegistrationItemView,
    private val status: UserRegistrationStatus?,
    private val kind: Int
) : View.OnClickListener {

    constructor(status: UserRegistrationStatus?, holder: CourseRegistrationItemView) : this(
        holder,
        status,
        0
    )


    override fun onClick(v: View) {

        when (kind) {
            // Kind 0, set by the secondary constructor, ignores the tap when there is no status.
            0 -> if (status != null) {
                holder.binding.root.showSnackbarResourceWithDefaults(
                    UserRegistrationStatus.getValue(status).pick(
                        UserModel.current()!!
                    )
                )
            }
            // Every other kind expects a non-null status and throws at !! otherwise.
            1 -> holder.binding.root.showSnackbarResourceWithDefaults(
                UserRegistrationStatus.getValue(status!!).pick(
                    UserModel.current()!!
                )
            )
            else -> holder.binding.root.showSnackbarResourceWithDefaults(
                UserRegistrationStatus.getValue(status!!).pick(
                    UserModel.current()!!
                )
            )
        }
    }
}
