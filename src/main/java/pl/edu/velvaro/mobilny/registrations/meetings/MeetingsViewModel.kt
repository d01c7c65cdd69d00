/*
 * Loads everything the meetings screen shows for one course and caches it per course. fetchModel
 * first reads the course to learn its first conducted term, then requests the term, meetings,
 * edition and current-week timetable concurrently. Building locations are chained off the
 * timetable, and user details off the edition. The results are merged into one model, whose
 * coordinator list is resolved from those user details. setIncludeExpired later changes a flag on
 * the held model and writes it back to the cache.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle

import app.cache.UserModel
import mapping.buildingIds
import app.meetings.CourseMeetingsMap
import app.meetings.CourseMeetingsModel
import time.Clock
import app.util.formatDate
import app.util.moveToWeekStart

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourse
import pl.edu.velvaro.mobilny.usosapi.getCourseEdition
import pl.edu.velvaro.mobilny.usosapi.getCourseMeetings
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable
import pl.edu.velvaro.mobilny.usosapi.getFaculty
import pl.edu.velvaro.mobilny.usosapi.getTerm
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo

class MeetingsViewModel(arguments: Bundle): GenericCollectionCachedViewModel<String, CourseMeetingsModel, CourseMeetingsMap>(arguments, CourseMeetingsMap::class) {
    /**
     * The cached model is keyed by course id, so each course keeps its own entry.
     */
    override fun getCacheKey2(): String
        = courseId
    /**
     * Throws at construction when the bundle lacks the course argument.
     */
    val courseId: String = arguments.getString("MEETINGS_FRAGMENT_COURSE")!!

    override suspend fun fetchModel(): CourseMeetingsModel {
        val courseDeferred = async { getCourse(courseId, listOf("fac_id", "terms", "id", "name")) }
        // coroutineScope returns only after the id of the first conducted term is known
        val termsDeferred = coroutineScope {
            async(Dispatchers.IO) { courseDeferred.await().termsConducted?.getOrNull(0)?.id }
        }
        val termDeferred = async { termsDeferred.await()?.let { getTerm(it) } }
        val courseMeetingsDeferred = async { getCourseMeetings(courseId) }
        val courseEditionDeferred = async { termsDeferred.await()?.let { getCourseEdition(courseId, it) } }
        // The timetable is requested from the start of the current week, formatted as a date
        // string.
        val calendar = Calendar.getInstance()
        moveToWeekStart(calendar)
        // With no conducted term the timetable is empty, so the building lookup below receives no
        // ids.
        val courseTimetableDeferred = async {
            termsDeferred.await()?.let {
                getCourseTimetable(courseId, it, formatDate(calendar.time))
            }.orEmpty()
        }
        val buildingsDeferred = async {
            getBuildingsLocations(courseTimetableDeferred.await().buildingIds())
        }
        val usersDeferred = async {
            courseEditionDeferred.await()?.let { getUsersInfo(it.userIds()) }.orEmpty()
        }
        val facDeferred = async { courseDeferred.await().facId?.let { getFaculty(it) } }
        // Coordinators absent from the fetched user map are dropped, and the rest are sorted by
        // last name, then first name.
        val coordinators = courseEditionDeferred.await()?.coordinators
                ?.mapNotNull { usersDeferred.await()[it.id] }
                ?.map { UserModel.createFromUser(it) }
                ?.sortedWith(compareBy(UserModel::lastName, UserModel::firstName))
                .orEmpty()
        return CourseMeetingsModel(
                termDeferred.await(),
                courseDeferred.await(),
                courseMeetingsDeferred.await(),
                coordinators,
                buildingsDeferred.await(),
                facDeferred.await(),
                onlyUpcoming = true,
                onlyActive = false,
                lastUpdateTimestampMs = System.currentTimeMillis()
        )
    }


    fun setIncludeExpired(includeExpired: Boolean) {
        // Does nothing until a model has been loaded; otherwise the copy replaces both the live
        // value and the cache entry.
        modelLiveData.value?.copy(onlyUpcoming = includeExpired)?.also {
            modelLiveData.value = it
            saveToCache(it)
        }
    }
}
