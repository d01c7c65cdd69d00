package dashboard

import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.surveys.SurveysListFragment

/**
 * Opens the surveys list in place of the dashboard.
 */
class OpenSurveysAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				SurveysListFragment(),
				dashboard.parentFragmentManager
		)
	}
}
