/*
 * A serializable value of an id, a two-language name and a Long ordering key, with equality and
 * hash over all three.
 */
package app.cache

import java.io.Serializable

/**
 * The id and orderBy arguments are stored as termId and orderKey, so callers pass one name and
 * read the other; orderKey is 0 unless given.
 */
class TermModel(id: String? = null, val name: LangDictModel? = null, orderBy: Long = 0) : Serializable {
    val termId: String? = id
    val orderKey: Long = orderBy

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is TermModel)
            return false

        return termId == other.termId && name == other.name && orderKey == other.orderKey
    }

    override fun hashCode(): Int {
        var result = termId?.hashCode() ?: 0

        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + orderKey.hashCode()

        return result
    }

    override fun toString(): String {
        return "TermModel(id=$termId, name=$name, orderKey=$orderKey)"
    }
}
