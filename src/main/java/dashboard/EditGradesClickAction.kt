/*
 * Starts grade editing for one exam report: in the dashboard's coroutine scope it settles on a
 * session number, taking the only session's or one the user picks, then adds an EditGradesFragment
 * whose arguments hold the report id and that number.
 */
package dashboard

import app.format.getLocalizedString as trimOrEmpty
import kotlinx.coroutines.launch
import app.util.addFragmentWithDefaults
import app.util.askUserSelection
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.protocols.EditGradesFragment
import pl.lodz.uni.musos.R
import view.BundleBuilder

class EditGradesClickAction(
		private val dashboard: DashboardFragment,
		private val report: ExamReport
): () -> Unit {
	override fun invoke() {
		dashboard.lifecycleCoroutineScope.launch {
			// a single session is picked directly, otherwise the user chooses one
			val chosenSessionNo = if (report.sessionsList?.size == 1) {
				report.sessionsList
						?.first()
						?.number
						?.toString()
			} else {
				askUserSelection(
						fragmentManager = dashboard.supportFragmentManager,
						message = dashboard.requireContext().getString(R.string.fragment_grades_pick_session),
						keys = (report.sessionsList?.map { session ->
							session.description
									.trimOrEmpty()
									.takeUnless { it.isBlank() }
									?: dashboard.requireContext().getString(
											R.string.fragment_grades_session_no, session.number
									)
						} ?: emptyList()).toTypedArray(),
						values = (report.sessionsList?.map { session -> session.number.toString() }
								?: emptyList()).toTypedArray()
				)
			}
			if (report.id != null && chosenSessionNo != null) {
				addFragmentWithDefaults(
						EditGradesFragment().also {
							it.arguments = BundleBuilder.build(
									"EXAMREP_ID" to report.id,
									"SESSION_NO" to chosenSessionNo
							)
						},
						dashboard.supportFragmentManager
				)
			}
		}
	}
}
