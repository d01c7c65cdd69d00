package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

import t1.w_2

/**
 * A grade protocol (exam report) with its sessions.
 */
data class ExamReport(
    var id: String? = null,
    var description: LangDict? = null,
    @w_2("type_description")
    var typeDescription: LangDict? = null,
    @w_2("course_unit")
    var courseUnit: CourseUnit? = null,
    @w_2("course_edition")
    var courseEdition: CourseEdition? = null,
    var course: Course? = null,
    @w_2("sessions")
    var sessionsList: List<Session>? = null,
    @w_2("grade_type")
    var gradeType: GradeType? = null,
    @w_2("grades_distribution")
    var gradesDistribution: List<GradeDistribution>? = null,
    @w_2("is_general_report")
    var isGeneralReport: Boolean? = null
) : Serializable
