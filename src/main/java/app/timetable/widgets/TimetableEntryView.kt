/*
 * Extends ScheduleElement with measuring at a given width and placement by a float frame.
 */
package app.timetable.widgets

import android.graphics.RectF
import app.schedule.layout.ScheduleElement

interface TimetableEntryView : ScheduleElement {
    fun measureHeight(width: Float): Float

    fun setFrame(frame: RectF)
}
