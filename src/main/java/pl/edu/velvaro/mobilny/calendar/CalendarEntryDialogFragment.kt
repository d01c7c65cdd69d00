/*
 * Builds an alert dialog from the entry it was given, filling a layout with the entry's type
 * colour, time range, name and either its description or a type label. A button in the layout gets
 * a click listener that receives the same entry. When there is no entry, the layout is shown as
 * inflated, without this data.
 */
package pl.edu.velvaro.mobilny.calendar

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.click.ActionClickListener
import app.format.CalendarEntryTypeCodeMapper
import app.format.getLocalizedString
import app.util.parseWithFormats
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.lodz.uni.musos.R
import rooms.DateFormatter

/**
 * JvmOverloads also gives a no-argument constructor, which lets the fragment be recreated without
 * arguments, and then calendarEntry is null.
 */
class CalendarEntryDialogFragment @JvmOverloads constructor(val calendarEntry: CalendarEntry? = null) :
    DialogFragment() {
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = activity?.let {
            val inflater = it.layoutInflater
            val builder = AlertDialog.Builder(it)
            // The layout is inflated with no parent because the dialog has none yet, which is what
            // the SuppressLint on this method allows.
            val view = inflater.inflate(R.layout.fragment_calendar_activity_dialog, null) as ViewGroup
            calendarEntry?.let {
                view.setBackgroundColor(CalendarEntryTypeCodeMapper.getColor(calendarEntry.entryType, view.context))
                view.contentDescription = view.context.getString(R.string.fragment_timetable_dialog_accessibility)
                // Each side of the range is empty when its date is null or cannot be parsed, so a
                // missing end date leaves text ending in " - ".
                view.findViewById<TextView>(R.id.textViewTime).text = "${calendarEntry.startDate?.parseWithFormats()
                    ?.let {
                        DateFormatter.formatTime(it, "it.time", "dd.MM HH:mm")
                    }
                    ?: ""} - ${calendarEntry.endDate?.parseWithFormats()?.let {
                    DateFormatter.formatTime(it, "it.time", "dd.MM HH:mm")
                } ?: ""}"
                view.findViewById<TextView>(R.id.textViewActivityName).text = calendarEntry.name.getLocalizedString()
                // Some entry types show their own description, the others a label for the type
                view.findViewById<TextView>(R.id.textViewActivityDescription).text =
                        if (CalendarEntryTypeCodeMapper.showsDescription(calendarEntry.entryType))
                            calendarEntry.description.getLocalizedString()
                        else
                            view.context.resources?.let { CalendarEntryTypeCodeMapper.getTypeName(calendarEntry.entryType, it) } ?: ""
                view.findViewById<ImageButton>(R.id.imageButtonAddMeeting).setOnClickListener(
                    ActionClickListener(
                        calendarEntry,
                        view.context
                    )
                )
            }
            builder.setView(view)
            builder.create()
        } ?: throw IllegalStateException("no activity")
        return result
    }
}
