/*
 * One click listener serves eight kinds of dialog target. Each public constructor stores its
 * argument with a fixed code from 0 to 7, and onClick casts the target back according to that
 * code. For choice dialogs, the picked index goes to a suspended caller's continuation or into an
 * IntRef. For the other targets, the click closes the dialog, hides the keyboard, or restarts the
 * app.
 */
package app.dialogs.listeners

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingParticipantRejectionBinding as ApduCommand
import com.journeyapps.barcodescanner.a
import app.util.hideKeyboard
import app.util.popBackStackIfStacked
import kotlin.jvm.internal.Ref
import kotlin.system.exitProcess
import pl.edu.velvaro.mobilny.SplashActivity
import pl.edu.velvaro.mobilny.apputils.CalendarSelectionDialog
import pl.edu.velvaro.mobilny.apputils.SelectionDialog
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.preferences.AppSettingsFragment
import pl.edu.velvaro.mobilny.surveys.SurveyFragment

class DialogClickListener private constructor(
    private val type: Int,
    private val target: Any
) : DialogInterface.OnClickListener {
    constructor(e: com.journeyapps.barcodescanner.b_2) : this(0, e)
    constructor(e: CalendarSelectionDialog) : this(1, e)
    constructor(e: SelectionDialog) : this(2, e)
    constructor(e: (dialog: DialogInterface, which: Int) -> Unit) : this(3, e)
    constructor(e: Ref.IntRef) : this(4, e)

    constructor(e: ApduCommand) : this(5, e)

    constructor(e: Context) : this(6, e)

    constructor(e: SurveyFragment) : this(7, e)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> (target as com.journeyapps.barcodescanner.b_2).a.finish()
            1 -> {
                val DEFAULT_CODE = CalendarSelectionDialog.defaultCode


                val dia = target as CalendarSelectionDialog

                // A which outside ids, such as a negative button constant, throws inside
                // runCatching and is dropped, so the continuation is not resumed. A null
                // continuation does nothing.
                runCatching {
                    dia.continuation?.resumeWith(Result.success(dia.ids[which]))
                }
            }
            2 -> {
                val DEFAULT_CODE = SelectionDialog.defaultCode


                val dia = target as SelectionDialog

                runCatching {
                    dia.continuation?.resumeWith(Result.success(dia.optionsIds[which]))
                }
            }
            3 -> (target as (DialogInterface?, Int) -> Unit).invoke(dialog, which)
            // Stores the clicked index for whoever holds the same IntRef.
            4 -> (target as Ref.IntRef).element = which
            5 -> {
                val DEFAULT_VALUE = MeetingParticipantsFragment.DEFAULT_VALUE

                // Throws NullPointerException if the dialog is null. The dialog is cancelled
                // before the keyboard is hidden from the binding's ins view.
                dialog!!.cancel()
                val e = target as ApduCommand
                hideKeyboard(e.ins as View)
            }
            6 -> {
                val DEFAULT_FLAGS = AppSettingsFragment.DEFAULT_FLAGS

                val e = target as Context
                val intent = Intent(e, SplashActivity::class.java)
                // This flag is required when the context is not an Activity, because starting an
                // activity from any other context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                e.startActivity(intent)
                val activity = e as? Activity
                // A non-Activity context has nothing to finish, so the whole process exits with
                // status 0 instead.
                activity?.finish() ?: exitProcess(0)
            }
            else -> {
                val DEFAULT_VALUE = SurveyFragment.DEFAULT_VALUE

                val e = target as SurveyFragment
                dialog!!.dismiss()
                e.popBackStackIfStacked()
            }
        }
    }
}
