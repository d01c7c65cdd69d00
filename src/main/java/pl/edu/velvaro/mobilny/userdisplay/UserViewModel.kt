/*
 * Builds the profile model for one user by starting several API requests concurrently in
 * fetchModel and then merging their results. The faculty and timetable jobs both await the basic
 * user data first, because they depend on the user's staff status. Exam reports are chained off
 * the exam-id job. Parts turned off by a feature check become null deferreds and end up as empty
 * lists, and getCacheKey2 returns the same user id that every request uses.
 */
package pl.edu.velvaro.mobilny.userdisplay

import android.os.Bundle
import app.cache.LangDictModel
import app.cache.StringKeyedMap
import app.cache.UserModel
import app.timetable.ActivityModel
import calendar.CalendarRepository
import app.format.ParcelWriter
import kotlinx.coroutines.awaitAll
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import kotlinx.coroutines.async
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getExamineeExams
import pl.edu.velvaro.mobilny.usosapi.getExamineeTestsList
import pl.edu.velvaro.mobilny.usosapi.getExamrep
import pl.edu.velvaro.mobilny.usosapi.getFaculties
import pl.edu.velvaro.mobilny.usosapi.searchTerms
import time.Clock
import userdisplay.ClassModel
import userdisplay.EmploymentPositionModel
import app.util.moveToWeekStart
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class UserViewModel(arguments: Bundle) :
    GenericCollectionCachedViewModel<String, UserModel, StringKeyedMap>(arguments, StringKeyedMap::class) {
    /**
     * The !! throws if the arguments bundle lacks the id, so the bundle must always carry it.
     */
    val userId = arguments.getString(UserDisplayFragment.USER_ID_TAG)!!

    /**
     * Bound to this user and used only by loadTimetable.
     */
    val userRepository = CalendarRepository(userId)

    /**
     * Every async block below is started before the first await, so the requests overlap.
     * Exceptions from jobs not wrapped in runCatching (user data, terms, faculties, timetable)
     * surface when they are awaited at the end.
     */
    override suspend fun fetchModel(): UserModel {
        val userDeferred = async {
            getBasicUserData(
                listOf(
                    "email_access",
                    "email_url",
                    "phone_numbers",
                    "office_hours",
                    "course_editions_conducted",
                    "homepage_url",
                    "room[id|number|building[location|postal_address]]",
                    "student_programmes[programme[name|level_of_studies|mode_of_studies|faculty[id|name|logo_urls[50x50]]]|status|admission_date]"
                ),
                "[200x200]",
                userId
            )
        }

        val termsDeferred = async {
            // Today's date is passed as both bounds of the term search, and the resulting term ids
            // later filter the conducted course editions.
            val currentDate = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.ENGLISH
            ).format(Calendar.getInstance().time)

            searchTerms(
                currentDate,
                currentDate
            )
        }

        // Only exam ids are requested, and entries with a null id are dropped. When Protocols is
        // off, the null is passed through ParcelWriter.orEmptyDeferred, so examIdsDeferred can be
        // awaited below without a null check.
        val examIdsDeferred =
            (if (FeaturesChecker.isEnabled(Feature.Module.Protocols, UserModel.currentUser)) {
                async {
                    getExamineeExams(
                        userId,
                        listOf(
                            "id"
                        )
                    ).mapNotNull { it.id }
                }
            } else {
                null
            }).let { ParcelWriter.orEmptyDeferred(it) }

        // Exam reports and tests fall back to an empty list when loading fails
        val examReportsDeferred =
            if (FeaturesChecker.isEnabled(Feature.Module.Protocols, UserModel.currentUser)) {
                async {
                    // A single runCatching covers the id await and every per-exam report fetch.
                    // Any one failure discards the whole list as null, which orEmpty later turns
                    // into an empty list.
                    runCatching {
                        examIdsDeferred.await().map {
                            async {
                                getExamrep(
                                    it,
                                    listOf(
                                        "id",
                                        "description",
                                        "is_general_report",
                                        "course_edition"
                                    )
                                )
                            }
                        }.awaitAll()
                    }.getOrNull()
                }
            } else {
                null
            }

        val examineeTestsDeferred =
            if (FeaturesChecker.isEnabled(Feature.Module.WelraNor, UserModel.currentUser)) {
                // A failed test-list request also yields null, which becomes an empty list at the
                // end.
                async { runCatching { getExamineeTestsList(userId) }.getOrNull() }
            } else {
                null
            }

        val facultiesDeferred = async {
            val user = userDeferred.await()
            val facultyIds = mutableListOf<String>()
            // Faculty ids come only from staff users (staffStatus > 0). The !! calls throw if such
            // a user has no positions or a position lacks a faculty id. Two positions in one
            // faculty add that id twice.
            if (user.staffStatus > 0) {
                for (employmentPosition in user.employmentPositions!!) {
                    facultyIds.add(employmentPosition.faculty!!.id!!)
                }
            }
            // With no ids, no request is made and the map stays empty.
            if (facultyIds.isEmpty()) {
                mapOf()
            } else {
                getFaculties(
                    facultyIds,
                    listOf(
                        "logo_urls[50x50]"
                    )
                )
            }
        }

        val timetableDeferred =
            ParcelWriter.orEmptyDeferred(if (FeaturesChecker.isEnabled(Feature.Module.Timetable, UserModel.currentUser)) {
                async {
                    // The timetable is loaded only for staff; other users get an empty list.
                    if (userDeferred.await().staffStatus > 0) {
                        loadTimetable()
                    } else {
                        emptyList()
                    }
                }
            } else {
                null
            })

        val user = userDeferred.await()
        val timetable = timetableDeferred.await()
        val terms = termsDeferred.await()
        val facultiesMap = facultiesDeferred.await()
        val studentExams = examReportsDeferred?.await().orEmpty()
        val examineeTests = examineeTestsDeferred?.await().orEmpty()

        return UserModel(
            user = user
        ).apply {
            employmentPositions =
                EmploymentPositionModel.fromEmploymentPositions(user.employmentPositions, facultiesMap)
            officeHours = LangDictModel(user.officeHours?.pl, user.officeHours?.en)
            this.timetable = timetable
            room = user.room
            homepage = user.homepageUrl
            lastUpdateTimestampMs = Clock.now()
            studentProgrammes = user.studentProgrammes.orEmpty()
            // Empty phone strings are removed, and a missing list becomes empty.
            phoneNumbers = user.phoneNumbers?.filter { it.isNotEmpty() }.orEmpty()
            this.studentExams = studentExams
            this.examineeTests = examineeTests

            // Terms with a null id are skipped.
            val currentTermIds = mutableListOf<String>()
            for (term in terms) {
                term.id?.let { currentTermIds.add(it) }
            }
            // Keeps only editions whose term id matches one of today's terms; an edition with no
            // term never matches. For example, with today's terms [A], editions in terms A and B
            // leave just the A one. Each kept edition becomes a ClassModel with course id,
            // two-language name and term id, and a missing list becomes empty.
            courseEditionsConducted = user.courseEditionsConducted
                ?.filter { courseEditionsConducted -> currentTermIds.contains(courseEditionsConducted.term?.id) }
                ?.map { conducted ->
                    ClassModel().apply {
                        conducted.course?.let { course ->
                            courseId = course.id
                            name = LangDictModel(course.name?.pl, course.name?.en)
                        }
                        termId = conducted.term?.id
                    }
                }
                .orEmpty()
        }
    }

    /**
     * The calendar is moved to the start of the current week before loading, so the requested
     * range of 14 begins there rather than today.
     */
    private suspend fun loadTimetable(): List<ActivityModel> = Calendar.getInstance().let { calendar ->
        moveToWeekStart(calendar)
        userRepository.loadCoroutine(14, calendar)
    }

    override fun getCacheKey2(): String {
        return userId
    }
}
