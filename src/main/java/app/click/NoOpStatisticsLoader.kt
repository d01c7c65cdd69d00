package app.click

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution

/**
 * No-op loader for grade statistics.
 */
object NoOpStatisticsLoader : (ExamReport, (List<GradeDistribution>) -> Unit) -> Unit {
	/**
	 * Never calls onLoaded, so cards using this default receive no statistics at all.
	 */
	override fun invoke(
		report: ExamReport,
		onLoaded: (List<GradeDistribution>) -> Unit,
	) {
		// Do nothing - statistics not loaded
	}
}
