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
        // Must run before the property initializers below. Kotlin runs init blocks and
        // initializers in declaration order, so moving them above would look up views that are not
        // inflated yet.
        LayoutInflater.from(context).inflate(R.layout.fragment_calendar_event_dialog, this)
        val group: ViewGroup = findViewById(R.id.eventTitleContainer)
    }

    val eventDate: TextView = findViewById(R.id.eventDate)
    val eventTitle: TextView = findViewById(R.id.eventTitle)
    val eventDesc: TextView = findViewById(R.id.eventDescription)
    val buttonCalendar: ImageButton = findViewById(R.id.buttonCalendar)
    val eventPlaceContainer: ViewGroup = findViewById(R.id.eventPlaceContainer)
    val cityLocation: TextView = findViewById(R.id.cityLocation)
    val addressLocation: TextView = findViewById(R.id.addressLocation)
    val buttonLocation: ImageButton = findViewById(R.id.buttonLocation)
}
