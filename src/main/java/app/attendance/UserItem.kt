/*
 * One row in an attendance-lists screen, pairing a list with its course unit and class type name,
 * either of which may be null. The row also carries an optional header.
 */
package app.attendance

import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

class UserItem(
    val list: AttendanceList,
    val courseUnit: CourseUnit?,
    val classType: LangDict?,
    override val header: Any?
) : ListItem {
    override fun getPayload(): Any? =
        header

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserItem) return false

        if (list != other.list) return false
        if (courseUnit != other.courseUnit) return false
        if (classType != other.classType) return false
        if (header != other.header) return false

        return true
    }

    override fun hashCode(): Int {
        var result = list.hashCode()
        // Null fields contribute 0, so hashing stays consistent with equals when courseUnit,
        // classType or header are null.
        result = 31 * result + (courseUnit?.hashCode() ?: 0)
        result = 31 * result + (classType?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserItem(list=$list, courseUnit=$courseUnit, classType=$classType, header=$header)"
    }
}
