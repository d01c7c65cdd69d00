/*
 * Serves as one click listener for several screens. The private constructor stores a kind code and
 * four untyped arguments, which each public constructor fills in a fixed order. onClick switches
 * on the kind and casts the arguments back. Kind 0 forwards an attendance list row to its adapter
 * callback, 1 shows programme selection for a course registration, 2 reports the chosen programme,
 * 3 opens a map location, 4 signs up for a meeting date, and any other kind opens a room
 * timetable. The cast order in each branch must match its constructor's argument order, or onClick
 * throws ClassCastException.
 */
package app.attendance

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.format.getLocalizedString as localizedText
import app.meetings.MeetingCartItemView
import app.meetings.signUpForMeetingDate
import kotlinx.coroutines.launch
import app.util.addFragmentWithDefaults
import app.util.openMapLocation
import pl.lodz.uni.musos.databinding.RegistrationsMeetingDateSigningBinding as AttendanceListItemBinding
import java.util.Calendar
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.registrations.courses.SelectProgrammeDialogFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.lodz.uni.musos.R

class ClickActionListener private constructor(
    val kind: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
): View.OnClickListener {
    constructor(binding: AttendanceListItemBinding,
                fragment: MeetingDatesFragment,
                dialog: AlertDialog,
                meetingDate: MeetingDate
         ): this(4, binding, fragment, dialog, meetingDate)

    internal constructor(
		adapter: AttendanceListAdapter2,
		list: AttendanceList,
		courseUnit: CourseUnit?,
		classType: LangDict?): this(0, adapter, list, courseUnit, classType)

    constructor(courses: CoursesFragment,
        courseRegistrationDetails: CourseRegistrationDetails,
        progs: List<StudentProgramme>?,
        dialog: Dialog): this(1, courses, courseRegistrationDetails, progs, dialog)
    
    constructor(dialog: Dialog,
        sel: RadioGroup,
        functor: SelectProgrammeDialogFragment,
        pinProgCheckBox: CheckBox): this(2, dialog, sel, functor, pinProgCheckBox)

    /**
     * This constructor stores cartItemView in arg2 and langDict in arg3, the reverse of its
     * parameter order, and branch 3 reads them back the same way.
     */
    internal constructor(lat: Float?,
        lng: Float?,
        langDict: LangDict?,
        cartItemView: MeetingCartItemView): this(3, lat, lng, cartItemView, langDict)

    /**
     * Kind 5 has no branch of its own; it is handled by the else branch, which also catches any
     * other unmatched kind.
     */
    constructor(containerFragment: DialogFragment,
		roomId: String?,
		buildingId: String?,
               day: Calendar?): this(5, containerFragment, roomId, buildingId, day)
    
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val it = arg0 as AttendanceListAdapter2
                val attList = arg1 as AttendanceList
                val course = arg2 as CourseUnit?
                val classType = arg3 as LangDict?
                it.onListClick(attList, course, classType)
            }
            1 -> {
                val it = arg0 as CoursesFragment
                val courseRegistrationDetails = arg1 as CourseRegistrationDetails
                @Suppress("UNCHECKED_CAST")
                val progs = arg2 as List<StudentProgramme>?
                val dialog = arg3 as Dialog
                // The programme selection is shown first, and only then is the current dialog
                // dismissed.
                it.showProgrammeSelection(courseRegistrationDetails, progs)
                dialog.dismiss()
            }
            2 -> {
                val dialog = arg0 as Dialog
                val sel = arg1 as RadioGroup
                val functor = arg2 as SelectProgrammeDialogFragment
                val pinProgCheckBox = arg3 as CheckBox
                // The checked button's view id, turned into a string, is matched against programme
                // ids, so buttons must carry ids equal to those programme ids. With no button
                // checked the id is -1, no view is found and the RadioButton cast fails.
                val selId: String = (dialog.findViewById<View>(sel.checkedRadioButtonId) as RadioButton).id.toString()
                // When no programme matches, userProgramme is null and is still passed to the
                // listener.
                val userProgramme: StudentProgramme? = functor.getUserProgrammes().firstOrNull { it.id == selId }
                // With the pin box checked, the full programme list is passed along through
                // onProgrammesSelected; otherwise only the choice goes through
                // onProgrammeSelected. The dialog closes either way, and with a null listener it
                // simply closes.
                if (pinProgCheckBox.isChecked) {
                    functor.listener?.onProgrammesSelected(functor.courseRegistration, userProgramme, functor.getUserProgrammes())
                    dialog.dismiss()
                } else {
                    functor.listener?.onProgrammeSelected(functor.courseRegistration, userProgramme)
                    dialog.dismiss()
                }
            }
            3 -> {
                val lat = arg0 as Float?
                val lng = arg1 as Float?
                val langDict = arg3 as LangDict?
                val cartItemView = arg2 as MeetingCartItemView
                // A null or exactly zero coordinate is treated as no location, so the click then
                // does nothing.
                if (lat != null && lat != 0.0f
                      && lng != null && lng != 0.0f) {
                    openMapLocation(lat, lng, localizedText(langDict), cartItemView.context)
                }
            }
            4 -> {
                val it = arg0 as AttendanceListItemBinding
                val functor = arg1 as MeetingDatesFragment
                val dialog = arg2 as AlertDialog
                val meetingDate = arg3 as MeetingDate
                // Item id 0 means no meeting reason was chosen, so the error text is shown and the
                // dialog stays open for another try.
                if ((it.meetingReason as Spinner).selectedItemId == 0L) {
                    (it.textViewError as TextView).text = functor.getString(R.string.fragment_meeting_date_sign_up_no_meeting_reason_message)
                } else {
                    // The dialog is dismissed before sign-up starts. The sign-up coroutine runs in
                    // the fragment's lifecycleScope, so it is cancelled with the fragment's
                    // lifecycle.
                    dialog.dismiss()
                    functor.lifecycleScope.launch { functor.signUpForMeetingDate(meetingDate, it) }
                }
            }
            else -> {
                val containerFragment = arg0 as DialogFragment
                val roomId = arg1 as String?
                val buildingId = arg2 as String?
                val day = arg3 as Calendar?
                RoomTimetableFragment().apply {
                    // A null room, building or day is put into the bundle as a null value.
                    arguments = bundleOf(
                        "room_id" to roomId,
                        "building_id" to buildingId,
                        "initial_date" to day
                    )
                }.addFragmentWithDefaults(containerFragment.parentFragmentManager)
                // The timetable fragment is added through the dialog's parent fragment manager,
                // and only then is the dialog itself dismissed.
                containerFragment.dismiss()
            }
        }
    }


}
