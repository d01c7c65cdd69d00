package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A class group named by its number, e.g. one a test is limited to.
 */
data class ClassGroup(
    @JsonProperty("group_number")
    var groupNumber: Int? = null
) : Serializable
