/*
 * Describes one grade that a grade type allows, mapped from JSON with order_key renamed to
 * orderKey.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

data class GradeValue (
    val symbol: String? = null,

    @JsonProperty("order_key")
    val orderKey: String? = null,

    val name: LangDict? = null,

    var passes: Boolean? = null
) : Serializable
