package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The share of one grade in an exam's results, in whole percent.
 */
data class GradeDistribution(
    @JsonProperty("grade_symbol")
    var gradeSymbol: String? = null,
    var percentage: Int = 0
) : Serializable
