/*
 * Groups the data the dashboard shows into one Serializable value, with a last-update time exposed
 * through TimestampedModel.
 */
package app.dashboard

import app.articles.model.ArticleModel
import app.base.TimestampedModel
import app.cache.UserModel
import app.timetable.ActivityModel
import survey.model.SurveyModel
import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import java.io.Serializable

/**
 * Only lastUpdateTimestampMs can be reassigned. latestGrades, classtypes and reportUnits may be
 * null, and the other collections are non-null but may be empty. seenGrades hashes LatestGrades by
 * data-class equality, so duplicate entries collapse.
 */
data class DashboardModuleModel(
        val user: UserModel,
        val timetable: List<ActivityModel>,
        val paymentsSum: Map<String?, Double>,
        val surveys: List<SurveyModel>,
        val news: List<ArticleModel>,
        val latestGrades: MutableList<LatestGrades>?,
        val seenGrades: HashSet<LatestGrades>,
        val lecturerExamReports: List<ExamReport>,
        val classtypes: Map<String, Classtype>?,
        val reportUnits: Map<String, CourseUnit>?,
        val signableDiplomaExamReports: Map<String, DiplomaExamReport>,
        override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel {
    companion object {
        /**
         * qualifiedName is null only for local or anonymous classes, so the !! cannot fail for
         * this named class.
         */
        val TAG: String = DashboardModuleModel::class.qualifiedName!!
    }
}
