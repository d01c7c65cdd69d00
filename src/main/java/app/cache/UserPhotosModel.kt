/*
 * Holds six optional photo references, one for each size named in the fields, as a serializable
 * value. Equality, hash and text form each go field by field over all six.
 */
package app.cache

import java.io.Serializable

class UserPhotosModel(val photo50x50 : String? = null,
                      val photo100x100 : String? = null,
                      val photo100x125 : String? = null,
                      val photo200x200 : String? = null,
                      val photo250x250 : String? = null,
                      val photo400x500 : String? = null) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserPhotosModel) {
            return false
        }

        // All six must match, so a model that lacks one size never equals one that has it.
        return photo50x50 == other.photo50x50 &&
                photo100x100 == other.photo100x100 &&
                photo100x125 == other.photo100x125 &&
                photo200x200 == other.photo200x200 &&
                photo250x250 == other.photo250x250 &&
                photo400x500 == other.photo400x500
    }

    /**
     * A null size adds 0, so a model with no photos at all hashes to 0.
     */
    override fun hashCode(): Int {
        var result = photo50x50?.hashCode() ?: 0

        result = 31 * result + (photo100x100?.hashCode() ?: 0)
        result = 31 * result + (photo100x125?.hashCode() ?: 0)
        result = 31 * result + (photo200x200?.hashCode() ?: 0)
        result = 31 * result + (photo250x250?.hashCode() ?: 0)
        result = 31 * result + (photo400x500?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "UserPhotosModel(photo50x50=$photo50x50, " +
                "photo100x100=$photo100x100, " +
                "photo100x125=$photo100x125, " +
                "photo200x200=$photo200x200, " +
                "photo200x250=$photo250x250, " +
                "photo400x500=$photo400x500)"
    }
}
