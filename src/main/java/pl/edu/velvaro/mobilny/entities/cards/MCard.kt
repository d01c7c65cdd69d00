package pl.edu.velvaro.mobilny.entities.cards

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

data class MCard(
  @w_2("why_cannot_order")
  private val apiWhyCannotOrder: ApiField<LangDict> = ApiField.EMPTY,

  @w_2("why_cannot_revoke")
  private val apiWhyCannotRevoke: ApiField<LangDict> = ApiField.EMPTY,

  @w_2("orders")
  private val apiOrders: ApiField<List<MCardOrder>> = ApiField.EMPTY

) : Serializable {

    /**
     * Reads go through delegation to the private ApiField holders, which default to ApiField.EMPTY
     * when not supplied.
     */
    val whyCannotOrder by apiWhyCannotOrder
    val whyCannotRevoke by apiWhyCannotRevoke

    val orders by apiOrders

}
