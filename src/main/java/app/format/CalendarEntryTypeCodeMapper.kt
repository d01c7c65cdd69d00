package app.format

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import pl.lodz.uni.musos.R

/**
 * The one mapping of a calendar entry's type code to its icon, colour and name, used by the month
 * grid, the day's entry list and the entry dialog.
 */
object CalendarEntryTypeCodeMapper {

    private class EntryType(val iconRes: Int, val colorRes: Int, val nameRes: Int)

    private val types = mapOf(
        "holidays" to EntryType(R.drawable.ic_calendar_holidays, R.color.calendar_holidays, R.string.calendar_entry_holidays),
        "public_holidays" to EntryType(R.drawable.ic_calendar_public_holidays, R.color.calendar_public_holidays, R.string.calendar_entry_public_holidays),
        "christmas" to EntryType(R.drawable.ic_calendar_christmas, R.color.calendar_christmas, R.string.calendar_entry_christmas),
        "easter" to EntryType(R.drawable.ic_calendar_easter, R.color.calendar_easter, R.string.calendar_entry_easter),
        "break" to EntryType(R.drawable.ic_calendar_break, R.color.calendar_break, R.string.calendar_entry_break),
        "exam_session" to EntryType(R.drawable.ic_calendar_exam_session, R.color.calendar_exam_session, R.string.calendar_entry_exam_session),
        "registration" to EntryType(R.drawable.ic_calendar_registration, R.color.calendar_registration, R.string.calendar_entry_registration),
        "token_registration" to EntryType(R.drawable.ic_calendar_token_registration, R.color.calendar_token_registration, R.string.calendar_entry_token_registration),
        "exam_registration" to EntryType(R.drawable.ic_calendar_exam_registration, R.color.calendar_exam_registration, R.string.calendar_entry_exam_registration),
        "links_edit" to EntryType(R.drawable.ic_calendar_links_edit, R.color.calendar_links_edit, R.string.calendar_entry_links_edit),
        "rector" to EntryType(R.drawable.ic_calendar_rector, R.color.calendar_rector, R.string.calendar_entry_rector),
        "dean" to EntryType(R.drawable.ic_calendar_rector, R.color.calendar_rector, R.string.calendar_entry_dean),
        "academic_year" to EntryType(R.drawable.ic_calendar_academic_year, R.color.calendar_academic_year, R.string.calendar_entry_academic_year),
        "user_event" to EntryType(R.drawable.ic_calendar_user_event, R.color.calendar_user_event, R.string.calendar_entry_user_event)
    )

    /** Types whose entries carry their own description (round, course or event text) */
    private val describedTypes = setOf("registration", "token_registration", "exam_registration", "user_event")

    /** The type's icon; none for an unknown type */
    fun getIconRes(type: String?): Int? = types[type]?.iconRes

    /** The type's colour; an unknown type gets the default blue */
    fun getColor(type: String?, context: Context): Int =
        ContextCompat.getColor(context, types[type]?.colorRes ?: R.color.blue3)

    /** An unknown type has no name to show */
    fun isTypeHidden(type: String?): Boolean = !types.containsKey(type)

    /** The type's name; empty for an unknown type */
    fun getTypeName(type: String?, resources: Resources): String =
        types[type]?.let { resources.getString(it.nameRes) } ?: ""

    /** Whether entries of the type show their description rather than the type's name */
    fun showsDescription(type: String?): Boolean = type in describedTypes
}
