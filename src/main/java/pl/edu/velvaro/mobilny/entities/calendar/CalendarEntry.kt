/*
 * Holds one calendar entry read from API fields, with equality and hashing based only on id and
 * entry type. Entries sort by a fixed rank per type, then by start date, end date and localized
 * name, each step used only when the one before it ties.
 */
package pl.edu.velvaro.mobilny.entities.calendar

import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.events2.EventData
import java.io.Serializable
import json.ApiFieldName

data class CalendarEntry (
    val id: String? = null,
    val name: LangDict? = null,
    val description: LangDict? = null,
    @ApiFieldName("type") val entryType: String? = null,
    @ApiFieldName("start_date") val startDate: String? = null,
    @ApiFieldName("end_date") val endDate: String? = null,
    @ApiFieldName("is_day_off") val isDayOff: Boolean = false,
    val displayHours: Boolean = false,
    val customEventData: EventData? = null
) : Serializable, Comparable<CalendarEntry> {

    /**
     * Lower ranks sort earlier: "public_holidays" (10) comes before "dean" (20). Christmas and
     * Easter share 35. A null or unlisted type gets 130, so it sorts after every listed type.
     */
    private fun entryTypeOrder(): Int {
        return when (entryType) {
            "christmas" -> 35
            "easter" -> 35
            "holidays" -> 30
            "public_holidays" -> 10
            "break" -> 40
            "exam_session" -> 50
            "registration" -> 55
            "token_registration" -> 55
            "links_edit" -> 60
            "rector" -> 20
            "dean" -> 20
            "user_event" -> 80
            "academic_year" -> 70
            else -> 130
        }
    }

    /**
     * Names, dates and flags are ignored, so two entries with the same id and type are equal even
     * if their dates differ. Two entries with null id and null type are also equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is CalendarEntry && id == other.id && entryType == other.entryType
    }

    /**
     * Uses the same two fields as equals, so equal entries always hash alike.
     */
    override fun hashCode(): Int {
        var result = (id?.hashCode() ?: 0)
        result = (result * 31) + (entryType?.hashCode() ?: 0)
        return result
    }

    override fun compareTo(other: CalendarEntry): Int {
        if (this.equals(other)) {
            return 0
        }

        // Ranks lie between 10 and 130, so this subtraction cannot overflow. For example, "break"
        // (40) against "holidays" (30) gives 10, which puts the break after the holidays.
        var compare = this.entryTypeOrder() - other.entryTypeOrder()
        if (compare != 0) {
            return compare
        }

        // Dates are compared as plain strings, which matches time order only for a fixed-width,
        // year-first format. If either date is missing, this step counts as a tie.
        compare = if (startDate != null && other.startDate != null)
            startDate.compareTo(other.startDate) else 0
        if (compare != 0) {
            return compare
        }

        compare = if (endDate != null && other.endDate != null)
            endDate.compareTo(other.endDate) else 0
        if (compare != 0) {
            return compare
        }

        // As a last tie-break, entries are ordered alphabetically by their localized names.
        return name.getLocalizedString().compareTo(other.name.getLocalizedString())
    }
}
