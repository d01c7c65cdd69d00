package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import t1.c_2
import t1.w_2

/**
 * number is non-nullable, so a missing value reads as 0, indistinguishable from a real 0.
 */
data class Session (
    @c_2("issuer_grades")
    @w_2("issuer_grade")
    var grade: Grade? = null,

    var number: Int = 0,

    @w_2("examrep_id")
    var examrepId: String? = null,

    var status: String? = null,
    var description: LangDict? = null,
    var deadline: String? = null,

    @w_2("is_open")
    var isOpen: Boolean? = null,

    @w_2("all_grades")
    var allGrades: List<StudentGrade>? = null
): Serializable
