package pl.edu.velvaro.mobilny.entities.payments

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * State of a payment. PAID is what a settled payment carries; the screens list only the other
 * three among the unsettled ones.
 */
enum class PaymentState {
    @JsonProperty("unpaid") UNPAID,
    @JsonProperty("installment_plan_to_choose") INSTALLMENT_PLAN_TO_CHOOSE,
    @JsonProperty("installment_plan_chosen") INSTALLMENT_PLAN_CHOSEN,
    @JsonProperty("paid") PAID
}
