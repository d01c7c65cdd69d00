package dashboard

import util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.payments.PaymentsFragment

/**
 * Opens the payments screen inside the dashboard's child fragment manager.
 */
class OpenPaymentsAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				PaymentsFragment(),
				dashboard.childFragmentManager
		)
	}
}
