/*
 * Holds one statement from services/events/search, decoded through the Jackson names in
 * @JsonProperty, so snake_case keys land in camelCase fields. Every field is nullable and defaults
 * to null, so a key missing from the body leaves its field null.
 */
package pl.edu.velvaro.mobilny.entities.events2

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A statement (event) published to the user; shown in the calendar when isCalendar is true.
 */
data class EventData(
    var id: String? = null,
    var title: LangDict? = null,
    var content: LangDict? = null,
    var start: String? = null,
    var end: String? = null,
    @JsonProperty("is_calendar")
    var isCalendar: Boolean? = null,
    var location: Location? = null
) : Serializable {
    /**
     * A place given as text and coordinates. The coordinates are nullable Doubles, so a missing
     * geo_lat or geo_long stays null and cannot be mistaken for a real zero coordinate.
     */
    data class Location(
        var city: String? = null,
        var address: String? = null,
        @JsonProperty("geo_lat")
        var geoLat: Double? = null,
        @JsonProperty("geo_long")
        var geoLong: Double? = null
    ) : Serializable
}
