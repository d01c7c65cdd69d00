package dashboard

import util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.surveys.SurveysListFragment

/**
 * Opens the surveys list inside the dashboard's child fragment manager.
 */
class OpenSurveysAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				SurveysListFragment(),
				dashboard.childFragmentManager
		)
	}
}
