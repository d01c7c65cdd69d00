package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A charge on the user's account, as services/payments/user_payments gives it. Amounts are in
 * [currency]; the unpaid part is totalAmount minus saldo.
 */
data class Payment(
    var id: String? = null,
    var description: LangDict? = null,
    var type: PaymentType? = null,
    var state: PaymentState? = null,
    var currency: PaymentCurrency? = null,
    var faculty: Unit? = null,
    @JsonProperty("payment_deadline")
    var paymentDeadline: String? = null,
    @JsonProperty("total_amount")
    var totalAmount: Double? = null,
    var saldo: Double? = null,
    var interest: Double? = null,
    @JsonProperty("account_number")
    var accountNumber: String? = null,
    var remittances: List<Remittance>? = null,
    @JsonProperty("default_choice_date")
    var defaultChoiceDate: String? = null,
    @JsonProperty("date_of_plan_choice")
    var dateOfPlanChoice: String? = null,
    @JsonProperty("chosen_installment_plan")
    var chosenInstallmentPlan: InstallmentPlan? = null,
    @JsonProperty("available_installment_plans")
    var availableInstallmentPlans: List<InstallmentPlan>? = null,
    /** Where the payment can be paid online, when the university gives such a page. */
    var link: String? = null
) : Serializable
