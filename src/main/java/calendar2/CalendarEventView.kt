/*
 * Inflates the event dialog layout into this LinearLayout and exposes its date, title,
 * description, place, address and button views for callers to fill.
 */
package calendar2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import pl.lodz.uni.musos.R

class CalendarEventView(context: Context) : LinearLayout(
    context, null, 0) {
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_calendar_event_dialog, this)
        val group: ViewGroup = findViewById(R.id.eventTitleContainer)
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so these lookups run
     * after the inflation above; moving them before init would find no views.
     */
    val dateView: TextView = findViewById(R.id.eventDate)
    val titleView: TextView = findViewById(R.id.eventTitle)
    val descriptionView: TextView = findViewById(R.id.eventDescription)
    val calendarButton: ImageButton = findViewById(R.id.buttonCalendar)
    val placeContainer: ViewGroup = findViewById(R.id.eventPlaceContainer)
    val cityView: TextView = findViewById(R.id.cityLocation)
    val addressView: TextView = findViewById(R.id.addressLocation)
    val locationButton: ImageButton = findViewById(R.id.buttonLocation)
}
