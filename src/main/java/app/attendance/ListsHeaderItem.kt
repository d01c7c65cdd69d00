/*
 * Header row for a group of attendance lists, carrying the course unit, group id and class type;
 * the course unit and class type may be null.
 */
package app.attendance

import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

data class ListsHeaderItem(
    val courseUnit: CourseUnit?,
    val groupId: GroupId,
    val classType: LangDict?,
    override val header: Any? = null
) : ListItem
