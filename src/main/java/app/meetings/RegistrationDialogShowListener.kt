/*
 * When the dialog appears, replaces its positive button's handler with a ClickActionListener built
 * from the signing binding, fragment, dialog and meeting date.
 */
package app.meetings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import pl.lodz.uni.musos.databinding.RegistrationsMeetingDateSigningBinding as AttendanceListItemBinding
import app.attendance.ClickActionListener
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class RegistrationDialogShowListener(
    private val dialog: AlertDialog,
    private val meetingRegistrationBinding: AttendanceListItemBinding,
    private val fragment: MeetingDatesFragment,
    private val meetingDate: MeetingDate
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // This happens in onShow because getButton returns null before the dialog is shown; a
        // listener set straight on the button also stops the automatic dismiss.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            ClickActionListener(meetingRegistrationBinding, fragment, dialog, meetingDate)
        )
    }
}
