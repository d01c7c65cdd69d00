/*
 * Submits an installment choice for the fragment's pending payment; any exception, including a
 * missing payment, yields false.
 */
package pl.edu.velvaro.mobilny.payments

import pl.edu.velvaro.mobilny.usosapi.chooseInstallmentPlan

suspend fun InstallmentPlansFragment.chooseInstallmentPlanAction(installmentId: String): Boolean =
    runCatching {
        paymentPlanToChoose?.paymentId!!.chooseInstallmentPlan(installmentId)
    }.isSuccess
