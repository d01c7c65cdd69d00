/*
 * Builds the list of ten selectors for a Meeting from its companion object.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingSelectors {
    companion object {
        val instance = MeetingSelectors()
    }

    /**
     * Faculty and term each get the sub-field list holding only id, and groups gets course_name,
     * course_id, class_type and group_number, while the other seven selectors are listed as they
     * are.
     */
    operator fun invoke(companion: Meeting.Companion): List<Selector<*, *>> {
        return listOf(
            companion.id,
            companion.name,
            companion.comment,
            companion.faculty(listOf("id")),
            companion.term(listOf("id")),
            companion.open,
            companion.autoAccept,
            companion.state,
            companion.substantiationChoiceMode,
            companion.groups(listOf("course_name", "course_id", "class_type", "group_number"))
        )
    }
}
