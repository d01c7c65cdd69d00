/*
 * Builds the payments model from three user requests: payments, remittances, and accounts only
 * when the accounts feature is enabled. Each request is started through the imported async helper
 * before any result is awaited. shouldCache returns true, so the base class is asked to cache this
 * model.
 */
package pl.edu.velvaro.mobilny.payments

import android.os.Bundle
import app.payments.UserPaymentsModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getUserAccounts
import pl.edu.velvaro.mobilny.usosapi.getUserPayments
import pl.edu.velvaro.mobilny.usosapi.getUserRemittances

class PaymentsViewModel(arguments: Bundle) : UsosViewModel<UserPaymentsModel>(arguments) {
    override fun shouldCache() = true

    override suspend fun fetchModel(): UserPaymentsModel {
        val paymentsRequest = async {
            getUserPayments()
        }

        // When the Payments.Accounts feature is off, no accounts request is made. The model then
        // gets null for accounts, so its consumers must handle that case.
        val accountsRequest = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Payments.Accounts)) {
            async {
                getUserAccounts()
            }
        } else {
            null
        }

        val remittancesRequest = async {
            getUserRemittances()
        }

        // Results are awaited in constructor argument order. A failure in any awaited request ends
        // fetchModel without a model.
        return UserPaymentsModel(
            paymentsRequest.await(),
            accountsRequest?.await(),
            remittancesRequest.await()
        )
    }
}
