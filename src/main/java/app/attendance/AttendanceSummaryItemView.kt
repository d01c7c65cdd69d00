/*
 * Inflates one student's summary row and indexes its count views by AttendanceMode, so the adapter
 * can fill every mode in one loop. A null key collects entries with no known mode. The whole row's
 * click goes through a clickable overlay.
 */
package app.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.animation.ClickHandler
import databinding.AttendanceSummaryItemBinding
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.lodz.uni.musos.R

class AttendanceSummaryItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated with attachToRoot false, added by hand, then bound, so the binding
     * wraps the inflated root.
     */
    val binding = AttendanceSummaryItemBinding.bind(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.attendance_summary_item, this, false)
                    .also { addView(it) })

    /**
     * Each mode maps to two text views that always receive the same value; null stands for unknown
     * mode.
     */
    val countViewsByMode = mapOf(
            AttendanceMode.INTRAMURAL to listOf(binding.intramuralCount, binding.valueIntramural),
            AttendanceMode.REMOTE to listOf(binding.remoteCount, binding.valueRemote),
            AttendanceMode.JUSTIFIED_ABSENCE to listOf(binding.justifiedCount, binding.valueJustified),
            AttendanceMode.ABSENCE to listOf(binding.absentCount, binding.valueAbsence),
            null to listOf(binding.unknownCount, binding.valueUnknown)
    )

    init {
        // The overlay takes the row's clicks and hands this view to ClickHandler.
        binding.clickableOverlay.setOnClickListener(ClickHandler(this))
    }

}
