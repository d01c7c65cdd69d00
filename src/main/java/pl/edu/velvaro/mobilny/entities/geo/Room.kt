package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A room in a building; every field is null unless requested.
 */
data class Room(
    var id: String? = null,
    var number: String? = null,
    var building: Building? = null,
    var attributes: List<Attribute>? = null,
    /** When this copy was fetched (the room is cached with its building's rooms) */
    var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : Serializable, Comparable<Room> {
    /** Rooms sort by their number */
    override fun compareTo(other: Room): Int = compareValues(number, other.number)

    /**
     * Equipment or a feature of the room, with how many there are when countable.
     */
    data class Attribute(
        var description: LangDict? = null,
        var count: Int? = null
    ) : Serializable
}
