package dashboard

import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

/**
 * Opens the grades screen in place of the dashboard.
 */
class OpenGradesAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				GradesFragment(),
				dashboard.parentFragmentManager
		)
	}
}
