/*
 * Handles a dialog's cancellation for one of two kinds of target. The public constructor that is
 * used fixes a type code, and onCancel switches on that code before casting the stored target
 * back.
 */
package app.dialogs.listeners

import android.content.DialogInterface
import app.util.hideKeyboard
import com.journeyapps.barcodescanner.a
import pl.lodz.uni.musos.databinding.RegistrationsMeetingDateSigningBinding as AttendanceListItemBinding
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class DialogCancelListener private constructor(
    private val type: Int,
    private val target: Any
) : DialogInterface.OnCancelListener {
    constructor(e: com.journeyapps.barcodescanner.b_2) : this(0, e)
    constructor(e: AttendanceListItemBinding) : this(1, e)

    override fun onCancel(dialog: DialogInterface?) {
        // Codes are only ever 0 or 1, because only these two constructors reach the private one.
        // Each branch's cast matches the constructor that set its code.
        when (type) {
            0 -> (target as com.journeyapps.barcodescanner.b_2).a.finish()
            1 -> {
                val ID = MeetingDatesFragment.Companion
                val e = target as AttendanceListItemBinding
                hideKeyboard(e.root)
            }
        }
    }
}
