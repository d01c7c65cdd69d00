package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A grade protocol (exam report) with its sessions.
 */
data class ExamReport(
    var id: String? = null,
    var description: LangDict? = null,
    @JsonProperty("type_description")
    var typeDescription: LangDict? = null,
    @JsonProperty("course_unit")
    var courseUnit: CourseUnit? = null,
    @JsonProperty("course_edition")
    var courseEdition: CourseEdition? = null,
    var course: Course? = null,
    @JsonProperty("sessions")
    var sessionsList: List<Session>? = null,
    @JsonProperty("grade_type")
    var gradeType: GradeType? = null,
    @JsonProperty("grades_distribution")
    var gradesDistribution: List<GradeDistribution>? = null,
    @JsonProperty("is_general_report")
    var isGeneralReport: Boolean? = null
) : Serializable
