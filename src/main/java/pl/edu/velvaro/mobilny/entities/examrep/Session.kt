/*
 * Maps one exam report session from JSON. The issuer's grade is read from either issuer_grade or
 * issuer_grades. allGrades holds StudentGrade entries, which can point back to a Session.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * number defaults to 0 when the JSON omits it, while every other field stays null.
 */
data class Session (
    @JsonAlias("issuer_grades")
    @JsonProperty("issuer_grade")
    var grade: Grade? = null,

    var number: Int = 0,

    @JsonProperty("examrep_id")
    var examrepId: String? = null,

    var status: String? = null,
    var description: LangDict? = null,
    var deadline: String? = null,

    @JsonProperty("is_open")
    var isOpen: Boolean? = null,

    @JsonProperty("all_grades")
    var allGrades: List<StudentGrade>? = null
): Serializable
