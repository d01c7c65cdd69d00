package pl.edu.velvaro.mobilny.entities.payments

import t1.w_2

/**
 * State of a payment. PAID is what a settled payment carries; the screens list only the other
 * three among the unsettled ones.
 */
enum class PaymentState {
    @w_2("unpaid") UNPAID,
    @w_2("installment_plan_to_choose") INSTALLMENT_PLAN_TO_CHOOSE,
    @w_2("installment_plan_chosen") INSTALLMENT_PLAN_CHOSEN,
    @w_2("paid") PAID
}
