/*
 * Separator row that carries only a title and is always typed SEPARATOR. Equality requires the
 * exact same class and an equal title, and the hash uses the title alone, so equal separators hash
 * alike.
 */
package app.cyretia

import pl.edu.velvaro.mobilny.cyretia.MemberType

class CyreTiaListItemSeparator(val title: String) : CyreTiaListItem(MemberType.SEPARATOR) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as CyreTiaListItemSeparator

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "CyreTiaListItemSeparator(title=$title)"
    }
}
