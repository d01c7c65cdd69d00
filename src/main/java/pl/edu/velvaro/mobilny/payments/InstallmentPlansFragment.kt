/*
 * Lists the installment plans of one payment: either every plan still open for choice, or the
 * single plan already chosen, depending on the constructor arguments. The rows come from those
 * constructor fields, not from the model passed to prepareElements. prepareElements packs each
 * plan as an InstallmentPlanItem under the "INSTALLMENT_PLAN" bundle key, and createAdapter
 * unpacks them for InstallmentPlanAdapter. The adapter's callback runs chooseInstallmentPlanAction
 * and reloads the list when it reports success.
 */
package pl.edu.velvaro.mobilny.payments

import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.format.getLocalizedString
import app.base.TimestampedModel
import app.payments.UserPaymentsModel
import app.payments2.InstallmentCountComparator
import app.payments3.InstallmentPlanAdapter
import app.payments3.InstallmentPlanItem
import app.payments3.PlanChosenPayment
import app.payments3.PlanToChoosePayment
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R

/**
 * isPlanChosen decides which of the two payment arguments is read, and the other is ignored; with
 * all defaults the list is built from a null paymentPlanToChoose and stays empty.
 */
class InstallmentPlansFragment @JvmOverloads constructor(
    private val isPlanChosen: Boolean = false,
    val paymentPlanToChoose: PlanToChoosePayment? = null,
    private val paymentPlanChosen: PlanChosenPayment? = null
) : UsosListFragment<PaymentsViewModel, UserPaymentsModel>(PaymentsViewModel::class) {
    override fun getTitleRes() = R.string.payments_installment_plans
    override val searchHintRes = UsosFragment.NO_RES
    override val noItemsStringId = R.string.payments_no_installment_plans

    override val navItemId: Int = R.id.nav_payments

    override val isSearchable = false

    fun headerLayoutRes() = 0

    override fun isRefreshEnabled() = false

    // Content rows are replaced by the plan they carry; other rows are passed on as they are
    override fun createAdapter(elements: List<ListItem>) = InstallmentPlanAdapter(elements.mapNotNull {
        // A ContentItem lacking an InstallmentPlanItem under this key is dropped by mapNotNull.
        if (it is ContentItem) it.arguments.getSerializable("INSTALLMENT_PLAN") as? InstallmentPlanItem else it
    }) {
        // runBlocking holds the calling thread until the suspending choice action returns its
        // Boolean.
        val result = runBlocking { chooseInstallmentPlanAction(it) }
        // Reload the list once the choice went through
        if (result) {
            NO_SELECTION
            refresh()
        }
        // The adapter gets this Boolean back as the outcome of the choice, whether or not a
        // refresh was started.
        result
    }

    override fun prepareElements(model: UserPaymentsModel) = ArrayList<ListItem>().apply {
        if (!isPlanChosen) {
            // orEmpty turns a null payment or a null plan list into zero rows. Each remaining plan
            // becomes one row, and the rows share the payment's type, description, currency and
            // choice date, differing only in plan id, installments and default flag.
            paymentPlanToChoose?.availableInstallmentPlans.orEmpty().sortedWith(InstallmentCountComparator()).forEach {
                // Each row gets its own section built from the same faculty name, and the item and
                // its row share that one instance as their header.
                val section = GenericListItemSection(paymentPlanToChoose?.faculty?.name.getLocalizedString())
                add(ContentItem(
                    title = paymentPlanToChoose?.type?.description.getLocalizedString(),
                    description = paymentPlanToChoose?.description.getLocalizedString(),
                    arguments = bundleOf("INSTALLMENT_PLAN" to InstallmentPlanItem(
                        isPlanChosen = false,
                        paymentId = paymentPlanToChoose?.paymentId,
                        installmentPlanId = it.id,
                        type = paymentPlanToChoose?.type,
                        currency = paymentPlanToChoose?.currency,
                        installments = it.installments,
                        defaultChoiceDate = paymentPlanToChoose?.defaultChoiceDate,
                        isDefault = it.isDefault,
                        header = section
                    )),
                    header = section
                ))
            }
        } else {
            // This branch always adds exactly one row, even when paymentPlanChosen is null, in
            // which case its fields are null. paymentId and installmentPlanId are left unset and
            // isDefault is fixed to "N".
            val section = GenericListItemSection(paymentPlanChosen?.faculty?.name.getLocalizedString())
            add(ContentItem(
                title = paymentPlanChosen?.type?.description.getLocalizedString(),
                description = paymentPlanChosen?.description.getLocalizedString(),
                arguments = bundleOf("INSTALLMENT_PLAN" to InstallmentPlanItem(
                    isPlanChosen = true,
                    dateOfPlanChoice = paymentPlanChosen?.dateOfPlanChoice,
                    type = paymentPlanChosen?.type,
                    currency = paymentPlanChosen?.currency,
                    installments = paymentPlanChosen?.chosenInstallmentPlan?.installments,
                    isDefault = "N",
                    header = section
                )),
                header = section
            ))
        }
    }

    companion object {
        const val NO_SELECTION = 0
    }
}
