package dashboard

import util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.protocols.ProtocolsListFragment

/**
 * Opens the protocols list inside the dashboard's child fragment manager.
 */
class OpenProtocolsAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				ProtocolsListFragment(),
				dashboard.childFragmentManager
		)
	}
}
