package dashboard

import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.protocols.ProtocolsListFragment

/**
 * Opens the protocols list in place of the dashboard.
 */
class OpenProtocolsAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				ProtocolsListFragment(),
				dashboard.parentFragmentManager
		)
	}
}
