/*
 * Holds two optional title strings, one before and one after, both defaulting to null.
 */
package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable

data class Titles(
    var before: String? = null,
    var after: String? = null
) : Serializable
