/*
 * Lists the user's payments grouped by faculty, built from the model that PaymentsViewModel
 * provides. prepareElements collects the distinct faculties and sorts each faculty's payments with
 * LatestRemittanceDateComparator. Each payment becomes a ContentItem carrying a SettledPayment
 * under "PAYMENT_LIST_CONTENT". createAdapter reads that same key back to feed
 * SettledPaymentAdapter. The payments are not filtered by any settled state here.
 */
package pl.edu.velvaro.mobilny.payments

import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.format.getLocalizedString
import app.payments.UserPaymentsModel
import app.payments2.LatestRemittanceDateComparator
import app.payments3.SettledPayment
import app.payments3.SettledPaymentAdapter
import app.util2.createEmptyArrayList
import java.text.SimpleDateFormat
import java.util.Locale
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import pl.lodz.uni.musos.R.id as IdResources
import androidx.core.os.bundleOf

class SettledPaymentsFragment : UsosListFragment<PaymentsViewModel, UserPaymentsModel>(PaymentsViewModel::class) {
    override fun getTitleRes() = R.string.fragment_payments_title
    override val searchHintRes = R.string.payments_search_hint
    override val noItemsStringId = R.string.payments_no_settled_payments
    override val navItemId = IdResources.nav_payments

    /**
     * Each ContentItem is replaced by its bundled SettledPayment, and it is skipped if the bundle
     * has none. Items of other ListItem types stay as they are.
     */
    override fun createAdapter(items: List<ListItem>) =
        SettledPaymentAdapter(items.createEmptyArrayList("elements").apply {
            for (item in items) {
                val subitem = if (item is ContentItem)
                    item.arguments.getSerializable("PAYMENT_LIST_CONTENT") as? SettledPayment
                else
                    item

                if (subitem != null) this += subitem
            }
        })

    override fun prepareElements(model: UserPaymentsModel): List<ListItem> {
        val payments = model.payments

        return mutableListOf<ListItem>().apply {
            // A null payments list gives no faculties and so an empty result. Faculties keep
            // first-seen order, and a null faculty gets its own section.
            val faculties = payments?.map {
                it.faculty
            }?.distinct() ?: listOf()
            // This one formatter is shared by every section's comparator.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

            for (faculty in faculties) {
                val section = GenericListItemSection(faculty?.name.getLocalizedString())
                // The null checks repeat here only because payments is nullable. This code is
                // reached only when payments is non-null, so the emptyList fallback never applies.
                val paymentsInFaculty = payments
                        ?.filter { it.faculty == faculty }
                        ?.sortedWith(LatestRemittanceDateComparator(sdf))
                        ?: emptyList()

                for (payment in paymentsInFaculty) {
                    // The title is the payment description and the subtitle is the payment type's
                    // description. The SettledPayment copies the payment's fields and its
                    // remittances, plus the section used as the row header.
                    this+=ContentItem(payment.description.getLocalizedString(),
                            payment.type?.description.getLocalizedString(),
                            arguments=bundleOf(
                                    "PAYMENT_LIST_CONTENT"
                                            to SettledPayment(
                                            payment.type,
                                            payment.description,
                                            payment.paymentDeadline,
                                            payment.saldo,
                                            payment.totalAmount,
                                            payment.currency,
                                            payment.faculty,
                                            payment.remittances,
                                            section)),
                            header = section)
                }
            }
        }
    }

    /**
     * The FAB is never shown, refresh is always disabled, and headerRes is always 0 here.
     */
    val isFabVisible: Boolean get() = false
    override fun isRefreshEnabled() = false
    val headerRes: Int get() = 0
}
