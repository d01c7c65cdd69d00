// Day helpers of the calendar library (pl.domyno.colorfulcalendar, served by no registry here):
// dates cut to their day, day/month numbers and how a day cell of the month grid looks.
@file:JvmName("CalendarDays")
package view

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import calendar.view.CalendarProperties
import java.util.Calendar
import pl.lodz.uni.musos.R

object CalendarUtils {
    /** Cuts the time of day off */
    @JvmStatic
    fun normalize(calendar: Calendar) = calendar.clearTime()

    /** A number that differs for every day and grows with the date */
    @JvmStatic
    fun toDayNumber(calendar: Calendar): Int = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
}

/** Cuts the time of day off */
fun normalize(calendar: Calendar) = calendar.clearTime()

/** Sets the time to midnight */
fun Calendar.clearTime() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/** The day of the month */
val Calendar.dayIndex: Int get() = get(Calendar.DAY_OF_MONTH)

/** Months counted from year 0, so that months of different years differ */
val Calendar.monthIndex: Int get() = get(Calendar.YEAR) * 12 + get(Calendar.MONTH)

/** The colour of this day (today's colour if nothing set one), paler outside the given month */
fun Calendar.getDayColor(properties: CalendarProperties, month: Int): Int {
    val color = properties.dayColors[this] ?: properties.todayColor
    return if (get(Calendar.MONTH) == month) color
    else ColorUtils.setAlphaComponent(color, (properties.colorAlpha * 255).toInt())
}

/** A day that is not today: selected days are circled in their colour, others tinted by it */
fun Calendar.setDayAppearance(view: View, properties: CalendarProperties, month: Int) {
    val label = view.findViewById<TextView>(R.id.dateLabel)
    val inMonth = get(Calendar.MONTH) == month
    if (properties.selectedDates.contains(this)) {
        label.background = properties.context.getDrawable(R.drawable.background_circle_today)?.apply {
            setColorFilter(getDayColor(properties, month), PorterDuff.Mode.MULTIPLY)
        }
        label.setTextColor(properties.selectedTextColor)
        label.alpha = 1f
    } else {
        label.background = null
        label.setTextColor(if (inMonth) properties.dayTextColor else properties.monthTextColor)
        label.alpha = if (inMonth) 1f else properties.colorAlpha
    }
    val dayColor = properties.dayColors[this]
    view.setBackgroundColor(
        if (dayColor != null) ColorUtils.setAlphaComponent(dayColor, Color.alpha(properties.dayBackgroundColor))
        else properties.dayBackgroundColor
    )
}
