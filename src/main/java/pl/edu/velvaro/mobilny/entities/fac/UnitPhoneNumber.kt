/*
 * Pairs a phone number with a comment, both nullable and mutable.
 */
package pl.edu.velvaro.mobilny.entities.fac

import java.io.Serializable

data class UnitPhoneNumber(
    var number: String? = null,
    var comment: String? = null
) : Serializable
