/*
 * Holds a building id, room number, room id, a two-language name and coordinates as a serializable
 * value with all five fields nullable. Equality and hash cover every field, and the nested name
 * and location are compared through their own value-based equals, so two instances built
 * separately from the same data are equal and hash alike.
 */
package app.cache

import java.io.Serializable

class ActivityLocationModel(val buildingId: String? = null, val roomNumber: String? = null, val roomId: String? = null, val name: LangDictModel? = null,
                                 val location: LocationModel? = null) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is ActivityLocationModel)
            return false

        return buildingId == other.buildingId && roomNumber == other.roomNumber &&
                roomId == other.roomId && name == other.name &&
                location == other.location
    }

    /**
     * Null fields add 0 to the 31-based fold, so an instance with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = buildingId?.hashCode() ?: 0

        result = 31 * result + (roomNumber?.hashCode() ?: 0)
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "ActivityLocationModel(buildingId=$buildingId, roomNumber=$roomNumber, roomId=$roomId, name=$name, location=$location)"
    }
}
