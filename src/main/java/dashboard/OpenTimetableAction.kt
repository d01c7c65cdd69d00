package dashboard

import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.timetable.TimetableFragment

/**
 * Opens the timetable in place of the dashboard.
 */
class OpenTimetableAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(
				TimetableFragment(),
				dashboard.parentFragmentManager
		)
	}
}
