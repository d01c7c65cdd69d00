package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One page of a course search; nextPage false (also when missing) means the last page.
 */
data class CoursesSearch(
    var items: List<Course>? = null,
    @JsonProperty("next_page")
    var nextPage: Boolean = false
) : Serializable
