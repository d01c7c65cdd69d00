/*
 * Once the dialog is shown, gives its positive button a SubstantiationConfirmClickListener built
 * from the substantiations, the rejection binding, the fragment, the query and the dialog.
 */
package employee.meetings.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingParticipantRejectionBinding as ActionModes
import calendar2.SubstantiationConfirmClickListener as ActionClickListener
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment

class PositiveButtonShowListener(
    val dialog: AlertDialog,
    val items : List<Substantiation>,
    val binding: ActionModes,
    val fragment: MeetingParticipantsFragment,
    val query: String
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The button exists only after show, and a listener set directly on it replaces the
        // dialog's default one, which would dismiss the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            ActionClickListener(items, binding, fragment, query, dialog)
        )
    }
}
