/*
 * Shows a 24-hour time picker preset to the current time and passes the outcome to a suspended
 * coroutine via continuation, which must be assigned first. A choice resumes it with an
 * hour-minute pair, and cancelling resumes it with DatePickCancelledException. runCatching
 * swallows errors from a repeat resume or an unset continuation.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import app.util.DatePickCancelledException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import java.util.Calendar

class AsyncTimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {
    lateinit var continuation: Continuation<Pair<Int, Int>>
    override fun onCancel(dialog: DialogInterface) {
        runCatching { continuation.resumeWithException(DatePickCancelledException()) }
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // For example, picking 14:05 resumes with (14, 5), and the hour runs from 0 to 23.
        runCatching { continuation.resume(hourOfDay to minute) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Calendar.getInstance().let {
            val hour = it[Calendar.HOUR_OF_DAY]
            val minute = it[Calendar.MINUTE]
            TimePickerDialog(requireActivity(), this, hour, minute, true)
        }
    }
}
