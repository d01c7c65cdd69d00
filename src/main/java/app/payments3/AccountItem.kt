/*
 * Wraps an Account as a serializable list entry whose payload is its header.
 */
package app.payments3

import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.entities.payments.Account
import java.io.Serializable

data class AccountItem(
    val account: Account,
    override val header: Any? = null
) : Serializable, ListItem {
    override fun getPayload(): Any? = header
}
