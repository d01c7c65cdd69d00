/*
 * Base for timetable list rows: stores the row's MemberType and always reports a null header.
 */
package app.cyretia

import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.cyretia.MemberType

abstract class CyreTiaListItem(val itemType: MemberType): ListItem {
    override val header: Any?
        get() = null
}
