package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import t1.w_2

/**
 * The share of one grade in an exam's results, in whole percent.
 */
data class GradeDistribution(
    @w_2("grade_symbol")
    var gradeSymbol: String? = null,
    var percentage: Int = 0
) : Serializable
