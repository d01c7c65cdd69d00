/*
 * Compound view for one attendance list row. The constructor inflates the row layout and keeps its
 * binding. Two delegated flags control the goto arrow and the remove button. setData fills the
 * date, time and mode texts from an AttendanceList.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.attendance.ArrowViewProvider
import app.attendance.RemoveImageProvider
import app.extensions.bindableProvider
import app.util.formatDate
import app.util.parseDateTime as parseDate
import databinding.AttendanceListAttendanceItemBinding
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.lodz.uni.musos.R

class AttendanceListAttendanceItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding: AttendanceListAttendanceItemBinding

    init {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.attendance_list_attendance_item, this, false)
        addView(layout)
        binding = AttendanceListAttendanceItemBinding.bind(layout)
    }

    /**
     * Reads and writes of these flags go through bindableProvider, using a provider that is given
     * this view.
     */
    var isGotoArrowVisible by bindableProvider(ArrowViewProvider(this))
    var isRemoveButtonVisible by bindableProvider(RemoveImageProvider(this))


    fun setData(attendanceList: AttendanceList) {
        // When the date string does not parse, parsedDate is null and both the date and time texts
        // are set to null, so they show empty.
        val parsedDate = parseDate(attendanceList.date)
        binding.date.text = parsedDate?.time?.formatDate("dd.MM.yyyy")
        binding.time.text = parsedDate?.time?.formatDate("HH:mm")

        // The when has no else branch, so it must cover every AttendanceListMode, and a new mode
        // has to be given a string here before the code compiles.
        binding.attendanceMode.text = context.getString(
            when (attendanceList.mode) {
                AttendanceListMode.HYBRID -> R.string.attendance_list_mode_hybrid
                AttendanceListMode.INTRAMURAL -> R.string.attendance_list_mode_intramural
                AttendanceListMode.REMOTE -> R.string.attendance_list_mode_remote
            }
        )
    }
}
