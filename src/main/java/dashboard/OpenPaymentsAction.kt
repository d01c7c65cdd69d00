package dashboard

import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.payments.PaymentsFragment

/**
 * Opens the payments screen in place of the dashboard.
 */
class OpenPaymentsAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				PaymentsFragment(),
				dashboard.parentFragmentManager
		)
	}
}
