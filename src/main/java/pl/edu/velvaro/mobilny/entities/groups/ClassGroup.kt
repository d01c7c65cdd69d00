package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable

import t1.w_2

/**
 * A class group named by its number, e.g. one a test is limited to.
 */
data class ClassGroup(
    @w_2("group_number")
    var groupNumber: Int? = null
) : Serializable
