/*
 * Loads the user's course registrations and their faculties, and builds the model the
 * registrations fragment binds. Only ACTIVE registrations are kept, grouped by faculty and sorted
 * by registration code, while rounds are indexed by code for every registration.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle
import format.filterNotNullKeys
import app.courses.registration.RegistrationsModel
import app.courses.registration.RoundsModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationStatus
import pl.edu.velvaro.mobilny.usosapi.getUserCoursesRegistrations
import pl.edu.velvaro.mobilny.usosapi.getUserFaculties

class RegistrationsViewModel(arguments: Bundle) : UsosViewModel<RegistrationsModel>(arguments) {
    override fun shouldCache() = false

    override suspend fun fetchModel(): RegistrationsModel {
        val model = getUserCoursesRegistrations(true)
        // Faculty ids are deduplicated before the second request; registrations with no faculty id
        // add nothing to it.
        val faculties = getUserFaculties(true, model.mapNotNull { it.faculty?.id }.distinct())
        val facultiesMap = faculties.associateBy { it.id }

        // Groups keyed by a null faculty id, or by an id getUserFaculties did not return, map to a
        // null key and are dropped by filterNotNullKeys.
        val registrations = model.filter { it.status == RegistrationStatus.ACTIVE }
                .groupBy { it.faculty?.id }.mapValues {
                    it.value.sortedWith(CourseCodeComparator())
                }.mapKeys { facultiesMap[it.key] }.filterNotNullKeys()
        // Rounds are taken from all registrations, not just ACTIVE ones; when two share a code,
        // toMap keeps the later one.
        val rounds = model.mapNotNull {
            it.registrationCode?.let { code -> code to RoundsModel(it.rounds) }
        }.toMap()

        // select the first group with any active rounds
        val index = faculties.indexOfFirst { faculty ->
            registrations[faculty].orEmpty().any { (code) ->
                rounds[code]?.rounds.orEmpty().any { round ->
                    round.status == RegistrationRoundStatus.ACTIVE
                }
            }
        }

        // If no faculty has an ACTIVE round, indexOfFirst gives -1 and the first faculty is
        // selected; closed rounds start hidden.
        return RegistrationsModel(
            hideClosedRounds = true,
            currentFacultyId = if (index == -1) 0 else index,
            faculties = faculties,
            registrations = registrations,
            rounds = rounds
        )
    }

    /**
     * compareValues orders a null registrationCode before any non-null code.
     */
    class CourseCodeComparator : Comparator<RegistrationForCourses> {
        override fun compare(lhs: RegistrationForCourses, rhs: RegistrationForCourses) =
                compareValues(lhs.registrationCode, rhs.registrationCode)
    }

}
