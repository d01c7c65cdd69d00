/*
 * Shows the user's payment accounts as a list that cannot be searched or refreshed.
 * prepareElements turns each account of the loaded model into a ContentItem that carries an
 * AccountItem in its arguments bundle under the "ACCOUNT_LIST_CONTENT" key. createAdapter later
 * unpacks those bundles again, so the key used in both places must match.
 */
package pl.edu.velvaro.mobilny.payments

import androidx.core.os.bundleOf
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.format.getLocalizedString
import app.base.TimestampedModel
import app.payments3.AccountAdapter
import app.payments3.AccountItem
import app.payments.UserPaymentsModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R

class AccountsFragment : UsosListFragment<PaymentsViewModel, UserPaymentsModel>(PaymentsViewModel::class) {
    override fun getTitleRes() = R.string.fragment_payments_title
    override val searchHintRes = UsosFragment.NO_RES
    override val noItemsStringId = R.string.payments_no_accounts

    override val navItemId: Int = R.id.nav_payments

    override val isSearchable = false

    fun headerLayoutRes() = 0

    override fun isRefreshEnabled() = false

    // Content rows are replaced by the account they carry; other rows are passed on as they are
    override fun createAdapter(elements: List<ListItem>) = AccountAdapter(elements.mapNotNull {
        // mapNotNull drops any ContentItem whose bundle holds no AccountItem under this key.
        if (it is ContentItem) it.arguments.getSerializable("ACCOUNT_LIST_CONTENT") as? AccountItem else it
    })

    /**
     * A null accounts list yields an empty list rather than an error; each row takes its title
     * from the faculty name and its description from the account name.
     */
    override fun prepareElements(model: UserPaymentsModel) =
        (model as UserPaymentsModel).accounts?.map { account ->
            ContentItem(
                title = account.faculty?.name.getLocalizedString(),
                description = account.accountName.getLocalizedString(),
                arguments = bundleOf("ACCOUNT_LIST_CONTENT" to AccountItem(account))
            )
        } ?: emptyList()
}
