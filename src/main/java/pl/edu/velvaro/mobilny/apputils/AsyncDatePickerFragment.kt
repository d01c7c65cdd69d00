/*
 * Shows a date picker preset to today and passes the outcome to a suspended coroutine via
 * continuation, which must be assigned before the dialog is answered. A chosen date resumes it
 * with a Calendar, and cancelling resumes it with DatePickCancelledException. runCatching swallows
 * the exception that a second resume, or an unset continuation, would throw.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import app.util.DatePickCancelledException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import java.util.Calendar

class AsyncDatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    lateinit var continuation: Continuation<Calendar>
    override fun onCancel(dialog: DialogInterface) {
        runCatching { continuation.resumeWithException(DatePickCancelledException()) }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // month is zero-based, so March arrives as 2, while the time-of-day fields keep the
        // current time.
        Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }.let { runCatching { continuation.resume(it) } }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Calendar.getInstance().let {
            val year: Int = it.get(Calendar.YEAR)
            val month: Int = it.get(Calendar.MONTH)
            val day: Int = it.get(Calendar.DAY_OF_MONTH)
            DatePickerDialog(requireActivity(), this, year, month, day)
        }
    }
}
