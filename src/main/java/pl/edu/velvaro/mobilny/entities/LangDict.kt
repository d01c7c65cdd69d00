/*
 * Holds one text in English and Polish, either of which may be null; equality and hashing use both
 * fields, and a null counts as 0 in the hash, e.g. 31 * en's hash + pl's hash.
 */
package pl.edu.velvaro.mobilny.entities

import java.io.Serializable

@Suppress("EqualsOrHashCode", "EqualsWithHashCodeExist")
data class LangDict(
        var en: String? = null,
        var pl: String? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LangDict) return false

        if (en != other.en) return false
        if (pl != other.pl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = en?.hashCode() ?: 0
        result = 31 * result + (pl?.hashCode() ?: 0)
        return result
    }
}
