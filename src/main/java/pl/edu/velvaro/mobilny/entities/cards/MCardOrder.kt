package pl.edu.velvaro.mobilny.entities.cards

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

/**
 * Every field is nullable and defaults to null, so any value may be absent; dates stay unparsed
 * strings.
 */
data class MCardOrder(

  var id: String? = null,

  @w_2("order_date")
  var orderDate: String? = null,

  var status: MCardOrderStatus? = null,

  @w_2("error_description")
  var errorDescription: LangDict? = null,

  var token: String? = null,

  @w_2("distribution_pass")
  var distributionPass: String? = null,

  @w_2("student_number")
  var studentNumber: String? = null,

  @w_2("expiration_date")
  var expirationDate: String? = null

) : Serializable
