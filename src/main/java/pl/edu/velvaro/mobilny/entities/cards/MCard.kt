/*
 * Holds the localized reasons why a card cannot be ordered or revoked, plus the card's orders,
 * each deserialized into an ApiField wrapper.
 */
package pl.edu.velvaro.mobilny.entities.cards

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

data class MCard(
  @JsonProperty("why_cannot_order")
  private val apiWhyCannotOrder: ApiField<LangDict> = ApiField.EMPTY,

  @JsonProperty("why_cannot_revoke")
  private val apiWhyCannotRevoke: ApiField<LangDict> = ApiField.EMPTY,

  @JsonProperty("orders")
  private val apiOrders: ApiField<List<MCardOrder>> = ApiField.EMPTY

) : Serializable {

    /**
     * Delegated reads go through ApiField's getValue operator, so callers get the wrapped value
     * rather than the wrapper.
     */
    val whyCannotOrder by apiWhyCannotOrder
    val whyCannotRevoke by apiWhyCannotRevoke

    val orders by apiOrders

}
