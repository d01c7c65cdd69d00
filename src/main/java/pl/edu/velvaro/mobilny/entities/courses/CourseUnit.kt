package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

/**
 * One class type of a course edition (lecture, classes…), the unit groups belong to.
 */
data class CourseUnit(
    var id: String? = null,
    @w_2("course_id")
    var courseId: String? = null,
    @w_2("course_name")
    var courseName: LangDict? = null,
    @w_2("term_id")
    var termId: String? = null,
    @w_2("classtype_id")
    var classtypeId: String? = null,
    @w_2("group_number")
    var groupNumber: String? = null
) : Serializable
