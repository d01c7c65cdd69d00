package dashboard

import util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.timetable.TimetableFragment

/**
 * Opens the timetable inside the dashboard's child fragment manager.
 */
class OpenTimetableAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				TimetableFragment(),
				dashboard.childFragmentManager
		)
	}
}
