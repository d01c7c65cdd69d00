package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.payments.Account
import pl.edu.velvaro.mobilny.entities.payments.Payment
import pl.edu.velvaro.mobilny.entities.payments.Remittance
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/*
 * services/payments: the signed-in user's payments, remittances and bank accounts.
 */

suspend fun getUserPayments(): List<Payment> =
    asyncApiCall(UsosApiService::getUserPayments, mapOf())

suspend fun getUserRemittances(): List<Remittance> =
    asyncApiCall(UsosApiService::getUserRemittances, mapOf())

suspend fun getUserAccounts(): List<Account> =
    asyncApiCall(UserAccountsRef.instance::invoke, mapOf())

/** Chooses the installment plan [installmentPlanId] for the payment whose id this is. */
suspend fun String.chooseInstallmentPlan(installmentPlanId: String) {
    asyncApiCall(UsosApiService::chooseInstallmentPlan, mapOf("payment_id" to this, "installment_plan_id" to installmentPlanId))
}
