/*
 * Handles a click on a calendar entry in one of two ways, chosen by kind. For kind 0, it builds a
 * CalendarEventView from the entry's custom event data. It fills the view's date range, title,
 * description and place, attaches calendar and location button listeners, and shows the view
 * inside an AlertDialog. Any other kind opens CalendarEntryDialogFragment for the entry through
 * the adapter fragment's parent fragment manager.
 */
package app.calendar

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.click.ActionClickListener as AddressClickListener
import app.format.getLocalizedString
import app.attendance.ActionClickListener as GeoLocationClickListener
import app.util.formatDate
import app.util.parseWithFormats
import calendar2.ActionClickListener
import calendar2.CalendarEventView
import pl.edu.velvaro.mobilny.calendar.CalendarEntryDialogFragment
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import java.util.Calendar

class EntryClickHandler(
        val outer: CalendarAdapter,
        val entry: CalendarEntry,
        val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind 0: show the entry's custom event, otherwise open the entry details dialog
        when (kind) {
            0 -> {
                // Kind 0 requires customEventData to be set; a null value throws here.
                val event = entry.customEventData!!
                val dialog = CalendarEventView(outer.context)
                // Joins only the non-null parts: a city with a null address gives just the city,
                // and both null give an empty string.
                val address = TextUtils.join(", ",
                        listOfNotNull(event.location?.city, event.location?.address)
                )

                val startDate = event.start?.parseWithFormats(CalendarConfig.DATE_FORMATS)
                // The end is parsed only when the start parsed, so the fields below are filled
                // only when both dates parse; otherwise the view is shown without the text and
                // listeners set below.
                val endDate = if (startDate == null) null else event.end?.parseWithFormats(CalendarConfig.DATE_FORMATS)

                if (startDate != null && endDate != null) {
                    // Adds day and month only when the range crosses a day or a year. Start 10:00
                    // and end 12:00 on one day give "10:00 - 12:00"; an end on the next day
                    // formats both sides as "dd.MM HH:mm".
                    val dateFormat = if (startDate[Calendar.DAY_OF_YEAR] != endDate[Calendar.DAY_OF_YEAR]
                         || startDate[Calendar.YEAR] != endDate[Calendar.YEAR])
                        "dd.MM HH:mm"
                    else
                        "HH:mm"

                    val formattedDateRange = TextUtils.join(" - ", listOf(
                        startDate.time.formatDate(dateFormat),
                        endDate.time.formatDate(dateFormat)
                    ))

                    dialog.dateView.text = formattedDateRange
                    dialog.titleView.text = getLocalizedString(event.title)
                    dialog.descriptionView.text = getLocalizedString(event.content)

                    dialog.calendarButton.setOnClickListener(
                        ActionClickListener(event, address, startDate, endDate, dialog)
                    )

                    // The whole place section is hidden only when city and address are both null
                    // or blank; otherwise each line is hidden only when its own value is null.
                    if (event.location?.address.isNullOrBlank() && event.location?.city.isNullOrBlank()) {
                        dialog.placeContainer.visibility = View.GONE
                    } else {
                        dialog.cityView.text = event.location?.city
                        dialog.cityView.visibility =
                            if (event.location?.city == null) View.GONE else View.VISIBLE
                        dialog.addressView.text = event.location?.address
                        dialog.addressView.visibility =
                                if (event.location?.address == null) View.GONE else View.VISIBLE
                        // With both coordinates, the location button uses the geolocation
                        // listener; otherwise it falls back to the joined address text.
                        if (event.location?.geoLat != null && event.location?.geoLong != null) {
                            dialog.locationButton.setOnClickListener(
                                GeoLocationClickListener(event, address, dialog)
                            )
                        } else {
                            dialog.locationButton.setOnClickListener(
                                AddressClickListener(address, dialog)
                            )
                        }
                    }
                }

                val alertDialog = AlertDialog.Builder(outer.context)
                        .setView(dialog)
                        .create()

                // A touch outside the dialog dismisses it.
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
            }
            else -> {
                // Any exception thrown while getting the fragment manager or showing the dialog is
                // swallowed, so the click then does nothing.
                runCatching {
                    val fragmentManager = outer.fragment.parentFragmentManager
                    val dialog = CalendarEntryDialogFragment(entry)
                    dialog.show(fragmentManager, "calendarEntry")
                }
            }
        }
    }
}
