package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable

import t1.w_2

/**
 * One page of a course search; nextPage false (also when missing) means the last page.
 */
data class CoursesSearch(
    var items: List<Course>? = null,
    @w_2("next_page")
    var nextPage: Boolean = false
) : Serializable
