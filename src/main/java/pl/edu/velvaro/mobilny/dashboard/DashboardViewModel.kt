/*
 * Builds the dashboard by starting one concurrent request per module the current user has enabled,
 * then awaiting them all and assembling a single DashboardModuleModel. Modules that are switched
 * off start no request, and their results fall back through orEmptyList or an empty map. The model
 * is cached under its tag. A REFRESH_DASHBOARD flag in PageCache forces a refetch and is cleared
 * after each save. Grades already marked as seen in PageCache are removed from the latest-grades
 * list before the model is returned.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.os.Bundle
import app.articles.model.ArticleModel
import time.Clock
import app.dashboard.DashboardModuleModel
import app.dashboard.LatestGrades
import app.dashboard.NewsComparator
import app.util.formatDate
import kotlinx.coroutines.CompletableDeferred
import app.cache.LangDictModel
import app.cache.UserModel
import app.articles.ui.ArticleRepository
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.news.News
import pl.edu.velvaro.mobilny.entities.payments.PaymentState
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getGraderExams
import pl.edu.velvaro.mobilny.usosapi.getLatestGrade
import pl.edu.velvaro.mobilny.usosapi.getProgrammesInfo
import pl.edu.velvaro.mobilny.usosapi.getSignableDiplomaExamReports
import pl.edu.velvaro.mobilny.usosapi.getSurveysToFill
import pl.edu.velvaro.mobilny.usosapi.getUserPayments
import pl.edu.velvaro.mobilny.usosapi.getUserProgrammes
import schedule.CoroutineScopeFactory
import app.util3.PageCache
import survey.model.SurveyModel
import util.orEmptyList
import util.programmeFacultyIds
import util.programmeIds
import java.util.Calendar

class DashboardViewModel(arguments: Bundle) : UsosViewModel<DashboardModuleModel>(arguments) {
	val scopeFactory = CoroutineScopeFactory()

	override fun getCacheKey(): String = DashboardModuleModel.TAG
	override fun shouldCache(): Boolean = true
	/**
	 * The model is stale if the base check says so or the refresh flag is true; a missing flag
	 * counts as false.
	 */
	override fun isStale(model: DashboardModuleModel): Boolean {
		val shouldRefresh = PageCache.readByKey<Boolean?>(PageCache.CacheKey.REFRESH_DASHBOARD)
			 ?: false
		return super.isStale(model) || shouldRefresh
	}
	/**
	 * Because the flag is reset after every save, a set flag forces only one refetch, unless
	 * something writes true again.
	 */
	override fun saveToCache(model: DashboardModuleModel) {
		super.saveToCache(model)
		// after cache freshen up, reset refresh_dashboard to false
		PageCache.writeByKey(PageCache.CacheKey.REFRESH_DASHBOARD, false)
	}

	override suspend fun fetchModel(): DashboardModuleModel {
		// Without a current user, basic user data is fetched and stored in both
		// UserModel.cachedUser and PageCache, so later calls find it.
		val user =
			 (UserModel.getCurrentUser()) ?: run {
				 val fetchedUser =
					 UserModel.createFromUser(getBasicUserData())
				 UserModel.cachedUser = fetchedUser
				 PageCache.writeToCache(UserModel.CACHE_KEY, fetchedUser)
				 fetchedUser
			 }

		// Each async below starts at once and runs while the next ones are set up; results are
		// collected only in the await block further down.
		val diplomaExamReports = (if (FeaturesChecker.isEnabled(Feature.Module.Theses, user))
			async { getSignableDiplomaExamReports() }
		else null).orEmptyList()

		val calendar = Calendar.getInstance()

		val userTimetable =
			(if (FeaturesChecker.isEnabled(Feature.Module.Timetable, user)) async {
				scopeFactory.timetableScope(calendar).activities
			} else null).orEmptyList()

		val payments =
			(if (FeaturesChecker.isEnabled(Feature.Module.Payments, user)) async { getUserPayments() } else null).orEmptyList()

		val programmes =
			if (FeaturesChecker.isEnabled(Feature.Module.News, user)) async {
				val userProgrammes = getUserProgrammes()
				val programmesPinnedIds = programmeIds(userProgrammes)
				getProgrammesInfo(programmesPinnedIds)
			} else null

		val sections =
			if (FeaturesChecker.isEnabled(Feature.Module.News, user)) async {
				// The News sections need faculty ids from programme info, so this waits on the
				// programmes request started just above.
				val programmesMap = programmes?.await() ?: mapOf()
				// faculties of the user's programmes and of the user's employment positions
				val unionOfIds = programmeFacultyIds(programmesMap) union
					(user.rawUser.employmentPositions?.mapNotNull { it.faculty }?.mapNotNull { it.id } ?: emptyList())
				// Each id gives two codes, one with each prefix, so ids {7, 9} give four codes.
				val codes = unionOfIds.map { "<" + it } union unionOfIds.map { "=" + it }

				// News search covers the last 14 days counted from now.
				val fromDate = Calendar.getInstance()
				fromDate.add(Calendar.DATE, -14)
				ArticleRepository.searchNews(codes.toList(), "", formatDate(fromDate.time))
			} else null

		// With News off, an already completed deferred holding an empty News lets the later await
		// run the same way.
		val news = sections ?: CompletableDeferred(News())

		val wordpressNews =
			(if (FeaturesChecker.isEnabled(Feature.Module.News, user)) async {
				// A failure here becomes an empty list, so the dashboard still builds without
				// these articles.
				runCatching { ArticleRepository.fetchWordpressNews(14) }.getOrElse { emptyList() }
			}
			else null).orEmptyList()

		val surveys =
			(if (FeaturesChecker.isEnabled(Feature.Module.Surveys, user)) async { getSurveysToFill() } else null).orEmptyList()

		val grades =
			(if (FeaturesChecker.isEnabled(Feature.Module.Grades, user)) async { getLatestGrade() } else null).orEmptyList()

		val protocolClasstypes =
			if (FeaturesChecker.isEnabled(Feature.Module.Protocols, user)) async { getClasstypesIndex() } else null

		val lecturerExamReports =
			(if (FeaturesChecker.isEnabled(Feature.Module.Protocols, user)) async {
				// Failures become an empty list, as with the wordpress news.
				runCatching {
					getGraderExams(
						listOf(
							"id", "description", "sessions",
							"course_unit[id]", "course_edition[term|course[id|name]]"
						),
						true
					)
				}.getOrElse { emptyList() }
			} else null).orEmptyList()

		// Always started; it waits for the grader exams and requests course units for their
		// distinct unit ids, so each unit is asked for only once.
		val courseUnits = async {
			val unitIds = lecturerExamReports.await().mapNotNull { it.courseUnit?.id }.distinct()
			getCourseUnit(unitIds)
		}

		val surveysToFill = surveys.await()
		val timetable = userTimetable.await()
		val userPayments = payments.await()
		val newsSearch = news.await()
		val wordpressArticles = wordpressNews.await()
		val programmesMap = programmes?.await() ?: mapOf()
		val examReportMap = grades.await()
		val graderExamReports = lecturerExamReports.await()
		val classtypes = protocolClasstypes?.await() ?: mapOf()
		val reportUnits = courseUnits.await()
		val signableDiplomaExamReports = diplomaExamReports.await()

		// Null search items give null here, which becomes an empty list when merged with the
		// wordpress articles.
		val articles = newsSearch.items?.mapNotNull {
			ArticleModel.fromArticle(
				it.article,
				programmesMap,
				null, null
			)
		}

		return DashboardModuleModel(
			UserModel.createFromUser(user.rawUser),

			timetable,

			userPayments.groupBy { it.currency?.id }.mapValues { (_, payments) ->
				payments.filter { it.state == PaymentState.UNPAID }.sumOf {
					// Per currency, only UNPAID payments count, each as totalAmount minus saldo,
					// or 0.0 if totalAmount is null. E.g. unpaid 100 with saldo 20 and unpaid 50
					// with saldo 0 give 130.0. A currency whose payments are all paid still
					// appears, with 0.0.
					it.totalAmount?.minus(it.saldo!!) ?: 0.0
				}
			},

			surveysToFill.map { SurveyModel.fromSurvey(it) }.toMutableList(),

			wordpressArticles.plus(articles ?: listOf()).sortedWith(NewsComparator()).reversed().toMutableList(),

			examReportMap.mapNotNull {
				// Grades whose exam report has no course are dropped.
				if (it?.examReport?.course == null)
					null
				else
					LatestGrades(
						id = it.examReport?.id.orEmpty(),
						valueSymbol = it.valueSymbol,
						courseName = LangDictModel(
							pl = it.examReport?.course?.name?.pl,
							en = it.examReport?.course?.name?.en,
						),
						dateModified = it.dateModified
					)
			}.toMutableList(),
			HashSet(),

			graderExamReports,

			classtypes,

			reportUnits,

			signableDiplomaExamReports.filter { it.id != null }.associateBy { it.id!! },
			Clock.now()
		).also { model ->
			val seen = PageCache.readByKey<HashSet<LatestGrades>>(PageCache.CacheKey.DASHBOARD_SEEN_GRADES)

			// With nothing stored, the empty set is added to itself and stays empty.
			model.seenGrades.addAll(seen ?: model.seenGrades)
			// Removal depends on LatestGrades equality against the stored seen grades.
			model.latestGrades?.removeAll(model.seenGrades)
		}
	}
}
