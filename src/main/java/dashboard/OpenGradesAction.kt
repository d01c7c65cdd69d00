package dashboard

import util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

/**
 * Opens the grades screen inside the dashboard's child fragment manager.
 */
class OpenGradesAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				GradesFragment(),
				dashboard.childFragmentManager
		)
	}
}
