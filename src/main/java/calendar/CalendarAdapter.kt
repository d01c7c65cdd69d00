/*
 * Builds each calendar grid cell. getView reuses or inflates a calendar_item view, turns the
 * cell's Date into a Calendar copied from calendarState, and uses that Calendar both as the view
 * tag and as the key into dayDrawables. Up to four icon slots plus an overflow marker show that
 * day's drawables. Today's label gets a tinted circle, and other days go through setDayAppearance.
 */
package calendar

import android.content.Context
import android.graphics.PorterDuff.Mode.MULTIPLY
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import calendar.view.CalendarProperties
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Date
import pl.lodz.uni.musos.R
import view.CalendarUtils
import view.getDayColor
import view.setDayAppearance

class CalendarAdapter(
    context: Context,
    private val calendarState: CalendarProperties,
    dates: List<Date>,
    firstDayOfWeek: Int
) : ArrayAdapter<Date>(context, R.layout.calendar_item, dates) {

    /**
     * Wraps the value into 0..11, so 13 becomes 1 and -1 becomes 11; it is later compared with
     * each cell's MONTH field.
     */
    private val firstDayOfWeek = (firstDayOfWeek + 12) % 12
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = inflater.inflate(R.layout.calendar_item, parent, false)
        }

        val dateLabel = view!!.findViewById<TextView>(R.id.dateLabel)
        val iconMore = view.findViewById<ImageView>(R.id.iconMore)

        val iconIdList = listOf(R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4)
        val iconsList = iconIdList.map { iconId -> view.findViewById<ImageView>(iconId) }

        val dateToSet = getItem(position)!!

        // Copying calendarState's Calendar and then setting the time gives this cell's date as a
        // Calendar, matching the key type of dayDrawables.
        val dateHelper = calendarState.copyOfToday()
        dateHelper.time = dateToSet

        view.tag = dateHelper /// Interesting side-effect, it's a date assigned to a calendar cell

        val drawablesOnThisDay =
            calendarState.dayDrawables[dateHelper]
                ?: emptyList()

        // Two drawables, for example, show slots 0 and 1 and collapse slots 2 and 3.
        for (idx in 0..3) {
            if (drawablesOnThisDay.size <= idx) {
                iconsList[idx].visibility = View.GONE
            } else {
                // A recycled cell may have hidden this slot for a day with fewer icons.
                iconsList[idx].visibility = View.VISIBLE
                iconsList[idx].setImageDrawable(drawablesOnThisDay[idx])

                if (dateHelper.get(MONTH) != firstDayOfWeek) {
                    iconsList[idx].alpha = calendarState.colorAlpha
                }
            }
        }

        iconMore.visibility = View.INVISIBLE

        // With exactly three drawables the empty fourth slot becomes INVISIBLE instead of GONE,
        // which keeps its space; exactly four drawables fill every slot.
        if (drawablesOnThisDay.size == 3) {
            iconsList[3].visibility = View.INVISIBLE
            iconMore.visibility = View.INVISIBLE
        }

        // Too many icons today! Gosh, let's expand it
        if (drawablesOnThisDay.size > 4) {
            iconsList[3].visibility = View.INVISIBLE
            iconMore.visibility = View.VISIBLE

            iconMore.setColorFilter(calendarState.dayTextColor, MULTIPLY)


            if (dateHelper.get(MONTH) != firstDayOfWeek) {
                iconMore.alpha = calendarState.colorAlpha
            }
        }

        // Comparing day numbers ignores the time of day, so only the calendar date has to match.
        if (CalendarUtils.toDayNumber(dateHelper) == CalendarUtils.toDayNumber(calendarState.copyOfToday())) {
            // Marking today
            val color = dateHelper.getDayColor(
                calendarState,
                dateHelper.get(MONTH)
            )
            view.findViewById<TextView>(R.id.dateLabel).apply {
                background = calendarState.context.getDrawable(R.drawable.background_circle_today)
                    ?.apply {
                        setColorFilter(color, MULTIPLY)
                    }
                setTextColor(calendarState.selectedTextColor)
            }
        } else {
            // It's a regular day, not today!
            dateHelper.setDayAppearance(view, calendarState, firstDayOfWeek)
        }

        dateLabel.text = dateHelper.get(DAY_OF_MONTH).toString()

        view.findViewById<View>(R.id.separator)
            .setBackgroundColor(calendarState.monthTextColor)

        return view
    }

}
