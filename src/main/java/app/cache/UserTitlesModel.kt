/*
 * Holds the titles written before and after a name, each optional, as a serializable value, and
 * joins them into one string.
 */
package app.cache

import java.io.Serializable

class UserTitlesModel(val titlesBefore: String? = null, val titlesAfter: String? = null) : Serializable {
    /**
     * Joins with one space only when both parts are present, so "dr" and "PhD" give "dr PhD"; a
     * lone part is returned as is and two nulls give null, while empty strings count as present.
     */
    fun getFullTitle() : String? = when {
        titlesBefore == null && titlesAfter == null -> null
        titlesBefore == null -> titlesAfter
        titlesAfter != null -> titlesBefore + " " + titlesAfter
        else -> titlesBefore
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserTitlesModel) {
            return false
        }

        return titlesBefore == other.titlesBefore && titlesAfter == other.titlesAfter
    }

    override fun hashCode(): Int {
        var result = titlesBefore?.hashCode() ?: 0

        result = 31 * result + (titlesAfter?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "UserTitlesModel(titlesBeforeName=$titlesBefore, " +
                "titlesAfterName=$titlesAfter)"
    }
}
