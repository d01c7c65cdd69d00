/*
 * Describes one card order as read from JSON: its status, localized error text, identifiers and
 * dates.
 */
package pl.edu.velvaro.mobilny.entities.cards

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every parameter defaults to null, so the class gets a no-argument constructor and Jackson can
 * fill the mutable properties one at a time; dates stay as unparsed strings.
 */
data class MCardOrder(

  var id: String? = null,

  @JsonProperty("order_date")
  var orderDate: String? = null,

  var status: MCardOrderStatus? = null,

  @JsonProperty("error_description")
  var errorDescription: LangDict? = null,

  var token: String? = null,

  @JsonProperty("distribution_pass")
  var distributionPass: String? = null,

  @JsonProperty("student_number")
  var studentNumber: String? = null,

  @JsonProperty("expiration_date")
  var expirationDate: String? = null

) : Serializable
