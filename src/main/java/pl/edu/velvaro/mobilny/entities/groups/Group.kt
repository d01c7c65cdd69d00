package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.users.User

import t1.w_2

/**
 * A class group of a course unit, with its lecturers and participants.
 */
data class Group(
    @w_2("course_unit_id")
    var courseUnitId: String? = null,
    @w_2("group_number")
    var groupNumber: String? = null,
    @w_2("class_type")
    var classType: LangDict? = null,
    @w_2("class_type_id")
    var classTypeId: String? = null,
    @w_2("course_id")
    var courseId: String? = null,
    @w_2("course_name")
    var courseName: LangDict? = null,
    @w_2("term_id")
    var termId: String? = null,
    var lecturers: List<User>? = null,
    var participants: List<User>? = null
) : Serializable
