/*
 * Builds the unsettled-payments list from a UserPaymentsModel. prepareElements groups payments by
 * faculty into sections and sorts each group by deadline. It turns each payment that is unpaid,
 * awaiting a plan choice or with a plan chosen into a payment form object, stored in a
 * ContentItem's bundle. createAdapter later unpacks those bundles back into form items for
 * PaymentListAdapter, so the two methods must agree on PAYMENT_LIST_CONTENT. Refresh and search
 * are turned off for this list.
 */
package pl.edu.velvaro.mobilny.payments

import androidx.core.os.bundleOf
import app.payments2.PaymentDeadlineComparator
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.base.TimestampedModel
import app.payments3.PaymentFormItem
import app.payments3.PaymentListAdapter
import app.payments3.PlanChosenPayment
import app.payments3.PlanToChoosePayment
import app.payments3.ToPayPayment
import app.payments.UserPaymentsModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.payments.PaymentState
import pl.lodz.uni.musos.R
import app.format.getLocalizedString
import java.text.SimpleDateFormat
import java.util.Locale

class UnsettledPaymentsFragment : UsosListFragment<PaymentsViewModel, UserPaymentsModel>(PaymentsViewModel::class) {
    companion object {
        /**
         * Bundle key shared by prepareElements, which writes each row's form object, and
         * createAdapter, which reads it back.
         */
        const val PAYMENT_LIST_CONTENT = "PAYMENT_LIST_CONTENT"
    }

    override fun getTitleRes() = R.string.fragment_payments_title

    override val searchHintRes = UsosFragment.NO_RES

    override val noItemsStringId = R.string.payments_no_unsettled_payments

    override val navItemId = R.id.nav_payments

    override fun isRefreshEnabled() = false

    val emptyImageRes: Int
        get() = 0

    override val isSearchable = false

    // Content items carry their payment form in the bundle; other items pass through unchanged
    override fun createAdapter(elements: List<ListItem>) =
        PaymentListAdapter(elements.mapNotNull {
            // A ContentItem whose bundle has no PaymentFormItem under the key maps to null and is
            // dropped by mapNotNull rather than shown.
            if (it is ContentItem) it.arguments.getSerializable(PAYMENT_LIST_CONTENT) as? PaymentFormItem else it
        })

    override fun prepareElements(model: UserPaymentsModel): List<ListItem> {
        model as UserPaymentsModel
        val resultList = mutableListOf<ListItem>()
        // distinct keeps first-appearance order, so sections follow the order in which each
        // faculty first occurs; null payments produce no sections, and payments with a null
        // faculty form one group of their own.
        val faculties = model.payments?.map { it.faculty }?.distinct() ?: emptyList()
        // Built once and shared by every faculty's comparator, with a fixed locale so the
        // yyyy-MM-dd format does not vary with the device locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        faculties.forEach { faculty ->
            val section = GenericListItemSection(getLocalizedString(faculty?.name))
            // The full payment list is filtered again for each faculty; each payment matches
            // exactly one faculty value, so it lands in exactly one section.
            model.payments
                ?.filter { it.faculty == faculty }
                ?.sortedWith(PaymentDeadlineComparator(dateFormat))
                ?.forEach { payment ->
                    val name = getLocalizedString(payment.description)
                    val type = payment.type
                    // The payment state picks the form type: UNPAID carries amounts, interest and
                    // account number; INSTALLMENT_PLAN_TO_CHOOSE carries the id and available
                    // plans needed to submit a choice; INSTALLMENT_PLAN_CHOSEN carries the chosen
                    // plan and choice date; any other state gives null.
                    val paymentType = when (payment.state) {
                        PaymentState.UNPAID -> ToPayPayment(
                            payment.saldo,
                            payment.type,
                            payment.description,
                            payment.paymentDeadline,
                            payment.interest,
                            payment.totalAmount,
                            payment.currency,
                            payment.faculty,
                            payment.accountNumber,
                            section,
                            payment.link,
                        )
                        PaymentState.INSTALLMENT_PLAN_TO_CHOOSE -> PlanToChoosePayment(
                            payment.id,
                            payment.availableInstallmentPlans,
                            payment.type,
                            payment.description,
                            payment.currency,
                            payment.faculty,
                            payment.defaultChoiceDate,
                            section,
                        )
                        PaymentState.INSTALLMENT_PLAN_CHOSEN -> PlanChosenPayment(
                            payment.chosenInstallmentPlan,
                            payment.type,
                            payment.description,
                            payment.currency,
                            payment.dateOfPlanChoice,
                            payment.faculty,
                            section,
                        )
                        else -> null
                    }
                    // Payments in any other state add no row, so a section whose payments are all
                    // in such states has no row pointing at it.
                    if (paymentType != null) {
                        // The form object travels in a Bundle and is read back with
                        // getSerializable in createAdapter, so the two sides must use the same key
                        // and a type that round-trips that way.
                        val content = bundleOf(PAYMENT_LIST_CONTENT to paymentType)
                        // Row title is the localized payment description; subtitle is the
                        // localized description of the payment type, which may be null.
                        resultList.add(
                            ContentItem(name, getLocalizedString(type?.description), arguments = content, header = section)
                        )
                    }
                }
        }
        return resultList
    }
}
