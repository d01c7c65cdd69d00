/*
 * Loads a user's calendar data and caches it in the view model's model for two hours. fetchModel
 * starts a fresh model that holds only the user's faculties, with every entry list and
 * loadedMonths cleared. loadAllEntries fills it one date range at a time. On the first request for
 * a start date it runs the faculty, registration, exam and user-event loaders concurrently and
 * merges their results into the model. Later requests with the same start date only filter the
 * stored lists. properties must be set before loadAllEntries, because its loadCount chooses what
 * the call returns.
 */
package pl.edu.velvaro.mobilny.calendar

import android.os.Bundle
import app.calendar.CalendarConfig
import app.calendar.CalendarModel
import app.cache.UserModel
import java.util.Calendar
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getCalendarEntries
import pl.edu.velvaro.mobilny.usosapi.getExamsRegistrations
import pl.edu.velvaro.mobilny.usosapi.getRegistrationRounds
import pl.edu.velvaro.mobilny.usosapi.getTokenRegistrationRounds
import pl.edu.velvaro.mobilny.usosapi.getUserFaculties
import pl.edu.velvaro.mobilny.usosapi.searchStatements
import time.Clock
import app.util.formatDate
import app.util.parseWithFormats

class CalendarViewModel(arguments: Bundle) : UsosViewModel<CalendarModel>(arguments) {
    val reloadable: Boolean = true
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours. maxAgeMs exposes this as the cache
     * lifetime.
     */
    val cacheTimeMillis: Long = 2 * 60 * 60 * 1000
    /**
     * This is lateinit, so it must be assigned before loadAllEntries reaches its loadCount check,
     * or the access throws. A loadCount of -1 returns only registrations; any other value is used
     * as an index into userFaculties.
     */
    lateinit var properties: CalendarConfig

    override val maxAgeMs: Long get() = cacheTimeMillis

    override fun shouldCache(): Boolean = reloadable

    /**
     * The result is a copy of the current model, or a new instance created reflectively when none
     * exists yet.
     */
    override suspend fun fetchModel(): CalendarModel {
        val newModel = modelLiveData.value?.copy() ?: CalendarModel::class.java.newInstance()
        // If a model exists and isStale returns false, the copy is returned untouched. When there
        // is no model, the let yields null, which is not equal to false, so loading continues.
        if (modelLiveData.value?.let { isStale(it) } == false) return newModel

        val faculties = getUserFaculties(fromCache = true)

        // Clearing loadedMonths means the next loadAllEntries call for any range finds isFetched
        // false and goes to the network.
        newModel.loadedMonths = emptyList()
        // Faculties without an id are dropped here because loadAllEntries uses it.id!! as the map
        // key for each faculty.
        newModel.userFaculties = faculties.filter { it.id != null }
        newModel.registrationEntries = emptyList()
        newModel.examEntries = emptyList()
        newModel.eventsEntries = emptyList()
        newModel.facultyEntries = emptyMap()

        return newModel
    }

    /**
     * Loads all entries (faculty - persistent events e.g. courses, user events, exams and various
     * kinds of registrations) for a given date range. Will load data into cache.
     */
    suspend fun loadAllEntries(startDate: Calendar, endDate: Calendar): List<CalendarEntry> {
        // An entry matches when its own date range overlaps the requested one
        val isInRange: (CalendarEntry) -> Boolean = { entry ->
            val entryStartDate = entry.startDate?.parseWithFormats(CalendarConfig.DATE_FORMATS)
            val entryEndDate = entry.endDate?.parseWithFormats(CalendarConfig.DATE_FORMATS)
            entryStartDate != null && entryEndDate != null && entryEndDate >= startDate && entryStartDate <= endDate
        }
        // Until fetchModel has produced a model, there are no faculties to load for and no lists
        // to merge into.
        if (modelLiveData.value == null) return emptyList()

        // The cache check compares only startDate with the stored range starts; endDate plays no
        // part in it.
        val isFetched = startDate in modelLiveData.value!!.loadedMonths

        val filterDeferred: Deferred<Map<String, List<CalendarEntry>>>
        val userEventsDeferred: Deferred<List<CalendarEntry>>
        val examRegistrationDeferred: Deferred<List<CalendarEntry>>
        val roundRegistrationDeferred: Deferred<List<CalendarEntry>>

        // The cached branch wraps lists that are already filtered in completed deferreds. The
        // return code below can then await both branches the same way.
        if (isFetched) {
            userEventsDeferred = CompletableDeferred(modelLiveData.value!!.eventsEntries.filter(isInRange))
            filterDeferred = CompletableDeferred(modelLiveData.value!!.facultyEntries.mapValues {
                it.value.filter(isInRange)
            })
            examRegistrationDeferred = CompletableDeferred(modelLiveData.value!!.examEntries.filter(isInRange))
            roundRegistrationDeferred = CompletableDeferred(modelLiveData.value!!.registrationEntries.filter(isInRange))
        } else {
            // For each faculty, three loaders run concurrently and their results are flattened. An
            // entry is dropped only when its type is a key in FEATURE_MODULES and that feature is
            // disabled; any other type is kept.
            filterDeferred = async {
                modelLiveData.value!!.userFaculties.associate {
                    it.id!! to listOf(
                        async { loadUnitEntries(it, startDate, endDate) },
                        async { loadRegistrationRounds(it, startDate, endDate) },
                        async { loadTokenRegistrationRounds(it, startDate, endDate) },
                    )
                }.mapValues {
                    it.value.awaitAll().flatten().filter { entry ->
                        if (CalendarConfig.FEATURE_MODULES.containsKey(entry.entryType)) {
                            FeaturesChecker.isEnabled(CalendarConfig.FEATURE_MODULES.getValue(entry.entryType!!))
                        } else {
                            true
                        }
                    }
                }
            }

            userEventsDeferred = async {
                loadUserEvents(startDate, endDate)
            }

            examRegistrationDeferred = async {
                loadExamRegistrations(startDate, endDate)
            }

            roundRegistrationDeferred = async {
                // Passing a null unit requests the rounds that are not tied to a faculty. Both
                // lists are joined into one result.
                loadRegistrationRounds(null, startDate, endDate) +
                        loadTokenRegistrationRounds(null, startDate, endDate)
            }

            // This suspends until all faculty loads finish. Each faculty keeps its earlier entries
            // with the new ones appended; a faculty missing from the new results keeps its old
            // list. Unlike the lists below, these are not deduplicated.
            val newFacultyEntries = modelLiveData.value!!.userFaculties.mapNotNull { it.id }.associateWith {
                (modelLiveData.value!!.facultyEntries[it] ?: emptyList()) +
                        (filterDeferred.await()[it] ?: emptyList())
            }
            val roundRegistrations = roundRegistrationDeferred.await()
            val examRegistrations = examRegistrationDeferred.await()
            val userEvents = userEventsDeferred.await()

            // The new entries are appended and then distinct() removes exact duplicates from
            // overlapping ranges. startDate is stored as a clone, so changing the caller's
            // Calendar later cannot change the stored key.
            updateModel(false) { it.run {
                facultyEntries = newFacultyEntries
                registrationEntries = (registrationEntries + roundRegistrations).distinct()

                examEntries = (examEntries + examRegistrations).distinct()

                eventsEntries = (eventsEntries + userEvents).distinct()

                loadedMonths = (loadedMonths + listOf(startDate.clone() as Calendar)).distinct()

                lastUpdateTimestampMs = Clock.now()
            } }
        }

        // This returns all stored registrations, not filtered to the requested range, read after
        // any merge above.
        if (properties.loadCount == -1) return modelLiveData.value!!.registrationEntries

        // Example: with two faculties, a loadCount of 0 adds the first faculty's entries. A
        // loadCount of 5 makes getOrNull return null, so the result holds only exams, user events
        // and rounds.
        val unit = modelLiveData.value!!.userFaculties.getOrNull(properties.loadCount)?.id
        return (unit?.let { filterDeferred.await()[it] } ?: emptyList()) +
                examRegistrationDeferred.await() +
                userEventsDeferred.await() +
                roundRegistrationDeferred.await()
    }

    /**
     * The entries are fetched for the formatted start–end pair. Entries of type "break" are
     * retyped to "christmas" or "easter" when their Polish name matches one of the two fixed
     * names; all others pass through as they are.
     */
    private suspend fun loadUnitEntries(it: Unit, startDate: Calendar, endDate: Calendar): List<CalendarEntry> {
        val unit = it.id!!
        return getCalendarEntries(unit, listOf(startDate.time.formatDate() to endDate.time.formatDate())).map { entry ->
            if (entry.entryType != "break") return@map entry
            when (entry.name?.pl) {
                "Wakacje zimowe" -> entry.copy(entryType = "christmas")
                "Wakacje wiosenne" -> entry.copy(entryType = "easter")
                else -> entry
            }
        }
    }

    /**
     * If the Registration feature is off for the current user, this returns an empty list.
     * Otherwise each exam registration window becomes an entry spanning registrationStart to
     * registrationEnd, with the course name as its description.
     */
    private suspend fun loadExamRegistrations(
        startDate: Calendar,
        endDate: Calendar
    ): List<CalendarEntry> {
        if (!FeaturesChecker.isEnabled(
                Feature.ModuleElement.Calendar.Registration, UserModel.current())) return emptyList()

        return getExamsRegistrations(listOf(startDate.time.formatDate() to endDate.time.formatDate())).map {
            CalendarEntry(
                id = it.id,
                name = it.name,
                description = it.course?.name,
                entryType = "exam_registration",
                startDate = it.registrationStart,
                endDate = it.registrationEnd,
                isDayOff = false,
            )
        }
    }

    /**
     * This maps registration rounds to "registration" entries. The registration's description
     * becomes the entry name and the round name becomes its description; a null unit sends a null
     * id.
     */
    private suspend fun loadRegistrationRounds(
        it: Unit?,
        startDate: Calendar,
        endDate: Calendar
    ): List<CalendarEntry> {
        if (!FeaturesChecker.isEnabled(
                Feature.ModuleElement.Calendar.Registration, UserModel.current())) return emptyList()

        return getRegistrationRounds(
            it?.id,
            listOf(startDate.time.formatDate() to endDate.time.formatDate())
        ).map {
            CalendarEntry(
                id = it.id,
                name = it.registration?.description,
                description = it.name,
                entryType = "registration",
                startDate = it.startDate,
                endDate = it.endDate,
                isDayOff = false,
            )
        }
    }

    /**
     * This follows the same mapping and feature check as loadRegistrationRounds, but uses the
     * token-round endpoint and the "token_registration" type.
     */
    private suspend fun loadTokenRegistrationRounds(
        it: Unit?,
        startDate: Calendar,
        endDate: Calendar
    ): List<CalendarEntry> {
        if (!FeaturesChecker.isEnabled(
                Feature.ModuleElement.Calendar.Registration, UserModel.current())) return emptyList()

        return getTokenRegistrationRounds(
            it?.id,
            listOf(startDate.time.formatDate() to endDate.time.formatDate())
        ).map {
            CalendarEntry(
                id = it.id,
                name = it.registration?.description,
                description = it.name,
                entryType = "token_registration",
                startDate = it.startDate,
                endDate = it.endDate,
                isDayOff = false,
            )
        }
    }

    private suspend fun loadUserEvents(
        startDate: Calendar,
        endDate: Calendar
    ): List<CalendarEntry> {
        if (!FeaturesChecker.isEnabled(
                Feature.ModuleElement.Calendar.UserEvent, UserModel.current())) return emptyList()

        val startDateString = startDate.time.formatDate()
        val endDateString = endDate.time.formatDate()
        return searchStatements(
            startDate = startDateString,
            endDate = endDateString,
        ).filter {
            // Comparing with true drops statements whose flag is null as well as those where it is
            // false. Each kept statement is attached as customEventData.
            it.isCalendar == true
        }.map {
            CalendarEntry(
                id = it.id,
                name = it.title,
                description = it.content,
                entryType = "user_event",
                startDate = it.start,
                endDate = it.end,
                isDayOff = false,
                customEventData = it,
            )
        }
    }
}
