package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.users.User

import t1.w_2

/**
 * A grade given in an exam report session.
 */
data class Grade(
    @w_2("value_symbol")
    var valueSymbol: String? = null,
    @w_2("passes")
    var isPassed: Boolean? = null,
    @w_2("date_modified")
    var dateModified: String? = null,
    @w_2("modification_author")
    var modificationAuthor: User? = null,
    var comment: String? = null,
    @w_2("counts_into_average")
    var countsIntoAverage: String? = null,
    @w_2("date_acquisition")
    var dateAcquisition: String? = null,
    @w_2("exam_report")
    var examReport: ExamReport? = null,
    @w_2("course_edition")
    var courseEdition: CourseEdition? = null
) : Serializable
