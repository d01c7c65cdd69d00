/*
 * Takes the grade at position out of latestGrades, copies it and its same-course grades into
 * seenGrades, drops what CourseNameMatcher matches, then saves seenGrades to PageCache; a null
 * list or out-of-range position does nothing.
 */
package dashboard

import app.dashboard.CourseNameMatcher
import app.dashboard.DashboardModuleModel
import app.util3.PageCache

class MarkGradeSeenUpdate(val position: Int): (DashboardModuleModel) -> Unit {
	override fun invoke(model: DashboardModuleModel) {
		model.run {
			latestGrades?.let { newGrades ->
				if (position < newGrades.size) {
					val primaryGrade = newGrades.removeAt(position)
					seenGrades.add(primaryGrade)
					val similarGrades = newGrades
							.filter { grade -> grade.courseName == primaryGrade.courseName }
					seenGrades.addAll(similarGrades)
					newGrades.removeAll(CourseNameMatcher(primaryGrade))
					PageCache.writeByKey(PageCache.CacheKey.DASHBOARD_SEEN_GRADES, seenGrades)
				}
			}
		}
	}
}
