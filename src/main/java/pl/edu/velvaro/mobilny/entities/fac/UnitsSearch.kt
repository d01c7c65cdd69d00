/*
 * Wraps a list of units with a nextPage flag, mapped from next_page and defaulting to false.
 */
package pl.edu.velvaro.mobilny.entities.fac

import java.io.Serializable
import serialization.ApiFieldName

data class UnitsSearch(
    var items: List<Unit>? = null,
    @ApiFieldName("next_page")
    var nextPage: Boolean = false
) : Serializable
