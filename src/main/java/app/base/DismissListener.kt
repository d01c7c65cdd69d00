/*
 * Sends a dialog dismissal to one of two targets chosen by the constructor used: a fragment is
 * told through onDismissListener, and a binding gets its root's keyboard hidden.
 */
package app.base

import android.content.DialogInterface
import pl.lodz.uni.musos.databinding.RegistrationsMeetingDateSigningBinding as AttendanceListItemBinding
import app.util.hideKeyboard
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

/** Either notifies the fragment of the dismissal, or hides keyboard */
class DismissListener private constructor(
    private val mode: Int,
    private val target: Any
) : DialogInterface.OnDismissListener {
    constructor(fragment: UsosDialogFragment<*, *>) : this(0, fragment)

    constructor(meetingRegistrationBinding: AttendanceListItemBinding) : this(1, meetingRegistrationBinding)

    /**
     * Mode 0 marks a fragment target and mode 1 marks a binding target. The cast follows the mode,
     * so each constructor pairs them.
     */
    override fun onDismiss(dialog: DialogInterface) {
        when (mode) {
            0 -> (target as UsosDialogFragment<*, *>).onDismissListener()
            else -> (target as AttendanceListItemBinding).root.hideKeyboard()
        }
    }
}
