/*
 * Pairs a longitude and a latitude as a serializable Float value, both defaulting to 0f, with
 * equality and hash taken over the two coordinates.
 */
package app.cache

import java.io.Serializable

class LocationModel(val longitude : Float = 0f, val latitude : Float = 0f)  : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocationModel) {
            return false
        }

        return longitude.equals(other.longitude) && latitude.equals(other.latitude)
    }

    override fun hashCode(): Int {
        // For the default (0f, 0f) both terms are 0, so the hash is 0.
        return 31 * longitude.hashCode() + latitude.hashCode()
    }

    override fun toString(): String {
        return "LocationModel(longitude=$longitude, latitude=$latitude)"
    }
}
