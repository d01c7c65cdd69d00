package util

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme

// Helpers of the home screen's view model: a skipped request as an empty answer, and the ids
// its news search is built from.

/** A request that was not started (null) counts as an empty list. */
fun <T> Deferred<List<T>>?.orEmptyList(): Deferred<List<T>> = this ?: CompletableDeferred(emptyList())

/** The ids of the programmes the user studies. */
fun programmeIds(programmes: List<StudentProgramme>): List<String> =
    programmes.mapNotNull { it.programme?.id }.distinct()

/** The ids of the faculties that run [programmes]. */
fun programmeFacultyIds(programmes: Map<String, Programme>): Set<String> =
    programmes.values.mapNotNull { it.faculty?.id }.toSet()
