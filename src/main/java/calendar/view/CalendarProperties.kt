package calendar.view

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import java.util.Calendar
import java.util.LinkedHashMap
import pl.domyno.colorfulcalendar.AsyncCalendarView
import pl.lodz.uni.musos.R
import view.normalize

/**
 * An object model for the attributes and state of the calendar view.
 */
class CalendarProperties(
        /**
         * @return the base calendar view context needed to resolve resources
         */
        val context: Context,
        /**
         * @param array the styled attributes the colors and arrows are read from
         */
        array: TypedArray,

        val calendarView: CalendarView
) {
    /**
     * @param listener A listener for the backward navigating month change
     * @return The listener that is called when the calendar moves to a previous month
     */
    var previousMonthListener: CalendarView.MonthChangeListener? = null
    /**
     * @param listener A listener for the forward navigating month change
     * @return The listener that is called when the calendar moves to a next month
     */
    var nextMonthListener: CalendarView.MonthChangeListener? = null
    /**
     * @param listener A listener for the day button that was clicked
     * @return The listener that was called when a day button was clicked
     */
    var dayClickListener: CalendarView.DayClickListener? = null
    /**
     * @param date the date that was clicked while changing months
     * @return The date that was clicked while changing months
     */
    var pendingDate: Calendar? = null
    /**
     * @param view the date's view that was clicked while changing months
     * @return The date's view that was clicked while changing months
     */
    var pendingView: View? = null
    /**
     * @param value Enables horizontal scroll of the calendar view
     * @return whether the scroll of the calendar view was enabled
     */
    var scrollEnabled: Boolean = false

    var asyncListener : AsyncCalendarView.AsyncListener? = null


    //region Attributes
    /**
     * @param color Color that will be used as month and year text color
     * @return the color that was set as the month or year text color
     */
    var titleTextColor: Int = array.getColor(4, ContextCompat.getColor(context, android.R.color.black))
    /**
     * @param color Color that will be used as headers text color
     * @return the color that was set as the header text color
     */
    var headerTextColor: Int = array.getColor(5, ContextCompat.getColor(context, android.R.color.black))
    /**
     * @param color Color that will be used to highlight today's date
     * @return the color that was set to highlight the date of today
     */
    var todayColor: Int = array.getColor(3, ContextCompat.getColor(context, android.R.color.holo_blue_dark))
    /**
     * @param drawable Drawable that will be used as the previous month arrow
     * @return the drawable that was set as the previous month arrow
     */
    var previousArrow: Drawable = array.getDrawable(8) ?: context.getDrawable(R.drawable.ic_keyboard_arrow_left_24dp)!!
    /**
     * @param drawable Drawable that will be used as the next month arrow
     * @return the drawable that was set as the next month arrow
     */
    var nextArrow: Drawable = array.getDrawable(7) ?: context.getDrawable(R.drawable.ic_keyboard_arrow_right_24dp)!!
    /**
     * @param color Color that will be used as text color for day name cells in the calendar
     * @return the color that was set as the day name text color in the calendar view
     */
    var weekdayTextColor: Int = array.getColor(2,
            ContextCompat.getColor(context, android.R.color.black))
    /**
     * @param color Color that will be used as text color for selected days
     * @return the color that was set as the text color for selected days
     */
    var selectedTextColor: Int = array.getColor(10,
            ContextCompat.getColor(context, android.R.color.white))
    /**
     * @param color Color that will be used as text color for day numbers in the calendar
     * @return the color that was set as the day number text color in the calendar view
     */
    var dayTextColor: Int = array.getColor(6,
            ContextCompat.getColor(context, android.R.color.black))
    /**
     * @param color Color that will be used for dividers in the calendar
     * @return the color that was set to divide the different days in the calendar
     */
    var dividerColor: Int = array.getColor(1,
            ContextCompat.getColor(context, android.R.color.transparent))
    /**
     * @param color Color that will be used as text color for previous/next-month days in the calendar
     * @return the color that was set as the text color in the calendar view
     */
    var monthTextColor: Int = array.getColor(9,
            ContextCompat.getColor(context, android.R.color.black))
    /**
     * Only the alpha of the given color is kept, the color channels are set to white
     * @param color Color that will be used as background color for day cells in the calendar
     * @return the color that was set as the day background color in the calendar view
     */
    var dayBackgroundColor: Int = array.getColor(0,
            ContextCompat.getColor(context, R.color.alpha50)) or 0xffffff
    //endregion

    // Mutable parts
    /**
     * @return The selected dates of the calendar view
     */
    val selectedDates: MutableList<Calendar> = ArrayList()

    /**
     * @return a copy of today's date
     */
    fun copyOfToday(): Calendar {
        // Returns a clone, so callers can add months to it without moving today, minDate or
        // maxDate, which are all derived from it.
        return today.clone() as Calendar
    }

    // Other
    val today: Calendar
    /**
     * @return the alpha value extracted from the day background color
     */
    var colorAlpha: Float = Color.alpha(dayBackgroundColor) / 255f
    /**
     * @return the lowest reachable month, 11 months before today
     */
    val minDate: Calendar
    /**
     * @return the highest reachable month, 11 months after today
     */
    val maxDate: Calendar

    /**
     * A map of each of the calendar instance to the drawables that were set for it
     * @param array new map of drawables, its dates are copied and normalized
     */
    var dayDrawables: Map<Calendar, List<Drawable>> = emptyMap()
        set(array) {
            // Keys are cloned, so later changes to the caller's Calendar objects cannot alter this
            // map's keys or their hashing.
            val hashMapCalendarDrawable = LinkedHashMap<Calendar, List<Drawable>>(array.size)
            for ((key, value) in array) {
                val newKey = key.clone() as Calendar
                // Normalized the same way as today, so keys line up with dates derived from
                // copyOfToday. Two keys that normalize to the same date collapse into one entry,
                // and the later value wins.
                normalize(newKey)
                hashMapCalendarDrawable[newKey] = value
            }
            // The caller's map itself is never kept; the drawable lists are shared, not copied.
            field = hashMapCalendarDrawable
        }

    /**
     * A map of each of the calendar instance to a background color that was set for it
     * @param array new map of colors, its dates are copied and normalized
     */
    var dayColors: Map<Calendar, Int> = emptyMap()
        set(array) {
            // Same rules as dayDrawables: keys are cloned and normalized, insertion order is kept,
            // and later duplicates overwrite earlier ones.
            val hashMapCalendarColor = LinkedHashMap<Calendar, Int>(array.size)
            for ((key, value) in array) {
                val newKey = key.clone() as Calendar
                normalize(newKey)
                hashMapCalendarColor[newKey] = value
            }
            field = hashMapCalendarColor
        }

    /**
     * Runs after the attribute initializers above, none of which use today. today must be set and
     * normalized before copyOfToday is called, since minDate and maxDate are built from it.
     */
    init {
        // Other
        today = Calendar.getInstance()
        normalize(today)
        minDate = copyOfToday()
        // The reachable range spans 23 months, with today's month in the middle. For example, if
        // today is in March, minDate is in April of the previous year.
        minDate.add(Calendar.MONTH, -11)
        maxDate = copyOfToday()
        // For example, if today is in March, maxDate is in February of the next year.
        maxDate.add(Calendar.MONTH, 11)
    }
}
