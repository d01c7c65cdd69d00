// The calendar library's month view (pl.domyno.colorfulcalendar, served by no registry here) whose
// day icons and colours come from a handler that loads them month by month in the background.
package pl.domyno.colorfulcalendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import calendar.view.CalendarView
import java.util.Calendar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import view.monthIndex
import view.normalize

class AsyncCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CalendarView(context, attrs) {

    /** Loads the icons and colours of the days from start to end (both included) */
    interface EventLoadHandler {
        suspend fun loadEntriesByDay(start: Calendar, end: Calendar): Pair<Map<Calendar, List<Drawable>>, Map<Calendar, Int>>

        fun onLoadError(throwable: Throwable, startDate: Calendar, endDate: Calendar)
    }

    /** A listener a screen may keep in the properties; the view calls none of its members */
    interface AsyncListener

    private var eventLoadHandler: EventLoadHandler? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val loadedMonths = HashMap<Int, Job>()
    private val dayDrawables = HashMap<Calendar, List<Drawable>>()
    private val dayColors = HashMap<Calendar, Int>()

    fun setEventLoadHandler(handler: EventLoadHandler) {
        eventLoadHandler = handler
    }

    /** Forgets every loaded month, icon, colour and selection */
    fun reset() {
        loadedMonths.values.forEach { it.cancel() }
        loadedMonths.clear()
        dayDrawables.clear()
        dayColors.clear()
        properties.dayDrawables = dayDrawables
        properties.dayColors = dayColors
        properties.selectedDates.clear()
        super.refresh(false)
    }

    /**
     * Draws the grids again and loads the month shown (its whole grid) unless it was loaded
     * already; reload loads it again.
     */
    override fun refresh(reload: Boolean) {
        super.refresh(false)
        val handler = eventLoadHandler ?: return
        val month = shownMonth
        if (!reload && loadedMonths.containsKey(month.monthIndex)) return
        loadedMonths.remove(month.monthIndex)?.cancel()
        val dates = gridDates(month)
        val start = (properties.copyOfToday()).apply { time = dates.first(); normalize(this) }
        val end = (properties.copyOfToday()).apply { time = dates.last(); normalize(this) }
        loadedMonths[month.monthIndex] = scope.launch {
            try {
                val (drawables, colors) = handler.loadEntriesByDay(start, end)
                dayDrawables.putAll(drawables)
                dayColors.putAll(colors)
                properties.dayDrawables = dayDrawables
                properties.dayColors = dayColors
                super.refresh(false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                loadedMonths.remove(month.monthIndex)
                handler.onLoadError(e, start, end)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadedMonths.values.forEach { it.cancel() }
        loadedMonths.clear()
    }
}
