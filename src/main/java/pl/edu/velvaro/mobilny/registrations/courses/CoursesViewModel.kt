/*
 * Builds a CoursesModel for one registration round from its courses, the user's programmes and the
 * terms of those courses, each fetched as an async task; the chosen programme id is kept in
 * PageCache.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle
import app.util3.PageCache
import app.courses.registration.CoursesModel
import kotlin.properties.Delegates
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getRegistrationRoundCourses
import pl.edu.velvaro.mobilny.usosapi.getTerms
import pl.edu.velvaro.mobilny.usosapi.getUserProgrammes

class CoursesViewModel(arguments: Bundle) : UsosViewModel<CoursesModel>(arguments) {
    /**
     * Throws if the round id argument is missing.
     */
    private val roundId = arguments.getString(CoursesFragment.REGISTRATION_ROUND_ID)!!
    /**
     * Null when the limit argument is absent; a non-numeric value makes toInt throw.
     */
    private val roundLimit = arguments.getString("COURSES_FRAGMENT_REGISTRATION_ROUND_LIMIT")?.toInt()

    // Every new value is written back to the cache
    var defaultProgrammeId: String? by Delegates.observable(
            PageCache.readByKey(PageCache.CacheKey.SELECTED_PROGRAMME_ID)
    ) { _, _, newValue ->
        PageCache.writeByKey(PageCache.CacheKey.SELECTED_PROGRAMME_ID, newValue)
    }


    override suspend fun fetchModel(): CoursesModel {
        val courses = async { getRegistrationRoundCourses(roundId) }
        val plansTask = async { getUserProgrammes(studiesFinished = true, studiesPlanned = false) }
        val termsTask = async {
            // Terms depend on the courses, so this task waits for them first; for example, term
            // ids [a, null, a] reduce to [a].
            val termIds = courses.await().mapNotNull { it.termId }.distinct()
            when {
                // Skips the terms request when no course has a term.
                termIds.isEmpty() -> emptyList()
                else -> getTerms(termIds).values.toList()
            }
        }

        return CoursesModel(
                roundId,
                roundLimit,
                plansTask.await(),
                defaultProgrammeId,
                termsTask.await(),
                // -1 when there are no terms
                if (termsTask.await().isNotEmpty()) 0 else -1,
                courses.await(),
                System.currentTimeMillis()
        )
    }

    override fun shouldCache() = false
}
