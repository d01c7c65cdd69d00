/*
 * Positions timetable entry views along a vertical timeline and stretches that timeline wherever
 * entries need more room than their duration gives them. layoutEntries does all the work. It
 * rebuilds the SlotTimeline from the minute range and re-adds the views of every slot's conflict
 * columns. For each slot it then decides whether the entries sit side by side at their own times
 * or are stacked in one full-width column, and expands the timeline and merges HourGrid rows to
 * match. Finally it gives every entry a frame computed from timeline Y positions. onLayout reruns
 * it whenever the width changes, because column widths and maxColumns depend on the width, and
 * onMeasure pins the height to the end of the timeline.
 */
package pl.edu.velvaro.mobilny.timetable.views

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import app.animation.AttendanceStyleable
import app.schedule.layout.ColumnLayout
import app.schedule.layout.HourGrid
import app.schedule.layout.SlotTimeline
import app.timetable.widgets.TimetableActivityView
import app.timetable.widgets.TimetableEntryView
import app.util.logIf as logIfWithDefault

import kotlin.math.max

import pl.lodz.uni.musos.R

class TimetableEntriesLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
    // Values read from styled attributes in init; startMinutes and endMinutes bound the timeline
    // that layoutEntries builds, so they must be set before it runs.
    var intervalsCount  = 0
    var intervalHeight  = 0f
    var hoursBefore     = 0
    var hoursAfter      = 0
    var maxStartHour: Int? = null
    var minEndHour: Int?   = null
    var startMinutes = 0
    var endMinutes   = 0

    // layoutEntries resets this grid's filteredSlots to a copy of its slots and merges rows of it
    // for stacked slots; while it is null that step is skipped.
    var timeRange: HourGrid? = null
    private var timeAxis: SlotTimeline? = null
    // Timeline built by the most recent layoutEntries call; it is null until the first one.
    val grid: SlotTimeline?
        get() = timeAxis
    // Starts at 0, so the first non-zero width seen by onLayout triggers a layout.
    private var lastWidth = 0

    private var cachedMaxColumns: Int? = null
    // Usable width divided by the minimal activity width, never below 1, and cached until
    // layoutEntries clears it; for example a usable width of 600 with a minimal width of 180 gives
    // 3 columns.
    private val maxColumns: Int
        get() = cachedMaxColumns ?: {
            val singleEntryWidth     = max(0, width - paddingStart - paddingEnd).toFloat()
            // The minimal width is stored on TimetableActivityView itself, so the probe is
            // measured once and then shared by every layout.
            if (TimetableActivityView.minWidth == null) {
                // Zmierz i zapamiętaj szerokość widoku aktywności z przykładowym tekstem godzin
                val probe = TimetableActivityView(context)
                (probe.binding.timeText as TextView).text = "00:00-00:00:00"
                // AT_MOST with a very large bound lets the probe take its natural width for the
                // sample time text.
                probe.measure(
                    MeasureSpec.makeMeasureSpec(0x3FFFFFFF, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0x3FFFFFFF, MeasureSpec.AT_MOST))
                TimetableActivityView.minWidth = probe.measuredWidth
            }
            val entryMinWidth        = TimetableActivityView.minWidth!!
            cachedMaxColumns = max(1, (singleEntryWidth / max(1, entryMinWidth)).toInt())
            cachedMaxColumns!!
        }.invoke()

    /*Sloty reprezentujace przedziały czasowe akrywności
    * Slot.placed == false jeśli aktywności zajmują oryginaly czas zapewniony przez ch oryginalne wysokości w pikselach
    * Slot.placed == true jeśli aktywności zajmują najdłuższy czas zależny od ich rzeczywistej wysokości w pikselach
    */
    class Slot (
        val conflict: ColumnLayout
    ) {
        // columnWidth is set for every slot by layoutEntries; height is the summed entry height
        // and is only filled for stacked (placed) slots.
        var height = 0f
        var columnWidth = 0f
        var placed = false
    }
    // Each slot's conflict columns supply the child views and frames; assign slots before calling
    // layoutEntries.
    var slots: List<Slot> = emptyList()


    // Attribute indices map to intervalsCount (3), intervalHeight (2), hoursBefore (1), hoursAfter
    // (0), maxStartHour (4) and minEndHour (5); for the last two, -1 means unset and becomes null.
    init {
        context.theme.obtainStyledAttributes(attrs, AttendanceStyleable.timetableEntriesLayout, 0, 0).let {
            intervalsCount = it.getInt(3, 4)
            intervalHeight = it.getDimension(2, context.resources.getDimension(R.dimen.dp24))
            hoursBefore    = it.getInt(1, 1)
            hoursAfter     = it.getInt(0, 1)
            minEndHour     = it.getInt(5, -1).let { hour -> if (hour == -1) null else hour }
            maxStartHour   = it.getInt(4, -1).let { hour -> if (hour != -1) hour else null }
            it.recycle()
        }
    }


    fun layoutEntries() {
        // Width may have changed since the last run, so maxColumns is recomputed.
        cachedMaxColumns = null;
        timeAxis = SlotTimeline(startMinutes, endMinutes, intervalsCount, intervalHeight)

        timeRange?.apply({
            filteredSlots = this.slots.toMutableList()
        })
        // Children are rebuilt from scratch so that they always match the current slots.
        removeAllViews()

        /*/Dodawanie widoków wejść z elementów Slot*/
        slots.flatMap { slot -> slot.conflict.columns }.forEach {
            val element = it.element
            if(element is View) addView(element)
        }



        // Konflikt mieszczący się obok siebie zachowuje swój czas, inaczej elementy są układane w jednej kolumnie
        slots.forEachIndexed { _, slot ->
            slot.placed = slot.conflict.columnCount > maxColumns ||
                slot.conflict.columns.map { it.element }
                .any {
                    // A slot is stacked when an entry's span is too short for its content. For
                    // example, 3 columns at a usable width of 300 give a width of 100; a span of
                    // 40px with a measured height of 60px marks the slot as placed.
                    it is TimetableEntryView &&
                        (timeAxis?.getY(it.endDate) ?: 0f) - (timeAxis?.getY(it.startDate) ?: 0f) < it.measureHeight(columnWidth(slot.conflict.columnCount)) }

            when(slot.placed){
                false -> { /**
                         * Zajmij oryginalną, niezmienioną wysokość konfliktu aktywności o ustalonej
                         * szerokości
                         */
                        slot.columnWidth = columnWidth(slot.conflict.columnCount)
                        slot.conflict.columns.map { it.element }.forEach {
                            if(it !is TimetableEntryView)
                                return@forEach

                            // Passing the entry's current span as minSize keeps it at its own
                            // start and end times.
                            timeAxis?.expand(
                                startDate = it.startDate,
                                endDate   = it.endDate,
                                minSize   = (timeAxis?.getY(it.endDate) ?: 0f) - (timeAxis?.getY(it.startDate) ?: 0f))
                        }
                }
                true -> { /*
                         * Zabierz najdłuższe wymagane miejsce potrzebne dla sumy wysokości konfliktu
                         * przy utrwalonej maksymalnej szerokości elementu następstwa
                         */
                         slot.columnWidth = columnWidth(1)
                         val slotStartDate = slot.conflict.startDate
                         val slotEndDate = slot.conflict.endDate
                         timeRange?.apply({
                             // slotStart is the first grid row ending after the conflict starts;
                             // slotEnd is the first row ending at or after the conflict ends, or
                             // the last row if none does.
                             val slotStart = filteredSlots.indexOfFirst { hourSlot ->
                                 hourSlot.nextMinute > slotStartDate
                             }
                             val slotEnd = filteredSlots.indexOfFirst { hourSlot ->
                                 hourSlot.nextMinute >= slotEndDate
                             }.let { index ->
                                 when(index){
                                     -1 -> filteredSlots.size-1
                                     else -> index
                                 }
                             }
                             // Each pass folds the next row into slotStart, so rows 2 to 4 take
                             // two merges and become one row holding all their starts.
                             if(slotStart != -1) (0 until slotEnd - slotStart).forEach { i ->
                                 filteredSlots[slotStart].starts.addAll(
                                         filteredSlots[slotStart+1].starts)
                                 filteredSlots.removeAt(slotStart+1)
                                 logIfWithDefault(HourGrid::class.simpleName?:"",
                                     "merge at index $slotStart")
                             }
                         })
                        // Entries are stacked at full width, so the heights add up; the timeline
                        // is then stretched so the conflict's span is at least this total.
                        slot.height = 0f
                        slot.conflict.columns.map { it.element }.forEach {
                        if(it !is TimetableEntryView)
                            return@forEach
                            slot.height += it.measureHeight(slot.columnWidth)
                        }

                        timeAxis?.expand(
                            startDate = slot.conflict.startDate,
                            endDate   = slot.conflict.endDate,
                            minSize   = slot.height)
                }
            }
        }

        /*Ustawienie ramki dla elementów*/
        slots.forEach {
            val conflict = it.conflict
            when(!it.placed){
                true -> conflict.columns.forEach { column ->
                    column.element.apply element@{
                            if(this !is TimetableEntryView)
                                return@element

                            val durationTop    = timeAxis?.getY(startDate)
                            val durationBottom = timeAxis?.getY(endDate)

                            // Column numbers are 1-based, so column 1 starts at the left edge.
                            val left = (it.columnWidth + 0f) * (column.column-1)
                            setFrame(RectF(left, durationTop?:0f,
                                                 left+it.columnWidth, durationBottom?:0f))
                        }
                    }
                else -> {
                    var top: Float = timeAxis?.getY(conflict.startDate) ?: 0f
                    // Stretches stacked entries to fill a span taller than their total, never
                    // shrinking them. A span of 300 with a height of 200 gives 1.5, so entries of
                    // 120 and 80 become 180 and 120.
                    val verticalShift = max(1f, (
                                (timeAxis?.getY(conflict.endDate)?:0f) - top) / it.height)

                    conflict.columns.forEach { column ->
                        column.element.apply element@{
                            if(this !is TimetableEntryView)
                                return@element
                            val down = top + measureHeight(it.columnWidth)*verticalShift
                            setFrame(RectF(0f, top,
                                it.columnWidth, down))
                            top = down
                        }
                    }
                }
            }
        }


        // The height written into the existing layout params makes the parent reserve space for
        // the whole timeline up to endMinutes.
        layoutParams.apply {
            // The view's height covers the whole timeline up to endMinutes.
            height = timeAxis?.getY(endMinutes)?.toInt() ?: 0
            layoutParams = this
        }
        requestLayout()
    }

    /** Lays the entries out again, which rebuilds grid (the timeline stretched to fit them) */
    fun updateGrid() = layoutEntries()

    // Usable width split evenly, at least 1; for example a width of 330 with padding of 15 on each
    // side and 2 columns gives 150.
    fun columnWidth(columnCount: Int) : Float {
        return max(1f, (max(0f, width + 0f - paddingStart-paddingEnd) / columnCount) - 0f)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val measuredWidth = right-left
        // Relayout only on a real width change, since layoutEntries itself calls requestLayout and
        // would otherwise loop.
        if(lastWidth != measuredWidth){
            lastWidth = measuredWidth
            if(lastWidth != 0)
                layoutEntries()
        }
    }

    // The width comes from the parent, while the height is forced to the timeline end, or to 0
    // before any timeline exists.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(timeAxis?.getY(endMinutes)?.toInt() ?: 0,
                MeasureSpec.EXACTLY))
    }
}
