/*
 * Click handlers for a calendar-export button and two dialog confirm buttons, each keeping
 * everything its onClick needs from construction. ActionClickListener turns the event's start and
 * end Calendars into epoch milliseconds and passes them to addCalendarEvent with the localized
 * title and the address. SubstantiationConfirmClickListener maps the dropdown selection to a
 * substantiation id and starts the rejection in the fragment's lifecycleScope.
 * StageConfirmClickListener writes the checked radio button's tag into the programme as its stage,
 * asks the fragment to register the course, then closes the dialog.
 */
package calendar2

import android.app.Dialog
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog as d_2
import androidx.lifecycle.lifecycleScope
import app.format.getLocalizedString
import app.util.addCalendarEvent
import kotlinx.coroutines.launch
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingParticipantRejectionBinding as ParticipantsDialogBinding
import employee.meetings.ui.RejectParticipantCoroutine
import java.util.Calendar
import pl.edu.velvaro.mobilny.base.components.DropdownView
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.events2.EventData
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment

internal class ActionClickListener(private val event: EventData,
                                   private val address: String,
                                   private val startTime: Calendar,
                                   private val endTime: Calendar,
                                   private val eventDialogView: CalendarEventView) : View.OnClickListener {
    override fun onClick(v: View) {
        val title = event.title.getLocalizedString()
        // Calendar.time gives a Date and Date.time gives its epoch milliseconds, so both bounds
        // reach addCalendarEvent as Long instants.
        addCalendarEvent(
                title,
                address,
                startTime.time.time,
                endTime.time.time,
                eventDialogView.context
        )
    }
}

internal class SubstantiationConfirmClickListener(private val items: List<Substantiation>,
                                                  private val binding: ParticipantsDialogBinding,
                                                  private val fragment: MeetingParticipantsFragment,
                                                  private val participantId: String?,
                                                  private val dialog: d_2) : View.OnClickListener {
    override fun onClick(v: View) {
        // getOrNull turns a position outside items into null instead of throwing; for example, 5
        // with three items gives null, which also passes through as a null substantiationId. The
        // cast requires rejectionReason to be a DropdownView.
        val selectedId = items.getOrNull((binding.rejectionReason as DropdownView).selectedItemId)?.id
        // An id of "-13" is sent as no substantiation
        val substantiationId = if (selectedId != "-13") selectedId else null
        // lifecycleScope ties the rejection coroutine to the fragment's lifecycle, so it is
        // cancelled when the fragment is destroyed.
        fragment.lifecycleScope.launch {
                RejectParticipantCoroutine(participantId, substantiationId, binding, dialog, fragment) }
    }
}

internal class StageConfirmClickListener(private val dialog: Dialog,
                                         private val rg: RadioGroup,
                                         private val programme: StudentProgramme?,
                                         private val fragment: CoursesFragment,
                                         private val courseRegistrationDetails: CourseRegistrationDetails) : View.OnClickListener {
    override fun onClick(v: View) {
        // Expects a radio button in the group to be checked and its tag to hold the stage id as a
        // String.
        val button = dialog.findViewById<View>(rg.checkedRadioButtonId) as RadioButton
        if (programme != null) {
            programme.stageId = button.tag as String
        }
        // The stage is set before this call so registerCourse sees it; with a null programme the
        // course is still registered, with null passed on.
        fragment.registerCourse(courseRegistrationDetails, programme)
        dialog.dismiss()
    }
}
