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
    var attributes: List<Attribute>? = null
) : Serializable {
    /**
     * Equipment or a feature of the room, with how many there are when countable.
     */
    data class Attribute(
        var description: LangDict? = null,
        var count: Int? = null
    ) : Serializable
}
