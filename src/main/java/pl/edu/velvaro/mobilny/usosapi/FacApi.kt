package pl.edu.velvaro.mobilny.usosapi

import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.fac.UnitsSearch
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/fac/faculties: the faculties [ids] with [fields]. */
@Suppress("UNCHECKED_CAST")
suspend fun getFaculties(ids: Collection<String>, fields: List<String>): Map<String, Unit> =
    asyncApiCall(FacultiesRef, mapOf("fac_ids" to ids.joinToString("|"), "fields" to fields.joinToString("|")))
        as Map<String, Unit>

/** services/fac/faculty; without [fields] the server's default fields come. */
suspend fun getFaculty(id: String, fields: List<String>? = null): Unit =
    asyncApiCall(UsosApiService::getFaculty, mapOf("fac_id" to id, "fields" to fields?.joinToString("|")))

/**
 * The faculties the signed-in user works or studies at, and the faculties [ids], with their ids
 * and names. With [fromCache] the user is the one cached at sign-in, when there is one.
 */
suspend fun getUserFaculties(fromCache: Boolean = false, ids: List<String> = emptyList()): List<Unit> {
    val user = UserModel.currentUser?.rawUser?.takeIf { fromCache } ?: asyncApiCall(UserRef.instance::invoke,
        mapOf("fields" to "employment_positions[faculty[id]]|student_programmes[programme[faculty[id]]]"))
    val facultyIds = (user.employmentPositions.orEmpty().mapNotNull { it.faculty?.id } +
            user.studentProgrammes.orEmpty().mapNotNull { it.programme?.faculty?.id } + ids).distinct()
    if (facultyIds.isEmpty()) return emptyList()
    return getFaculties(facultyIds, listOf("id", "name")).values.filterNotNull()
}

/** services/fac/search: [num] units from [start] whose names match [query] in the language [lang]. */
suspend fun searchUnits(lang: String, query: String, num: String, start: String, fields: List<String>): UnitsSearch =
    asyncApiCall(UsosApiService::searchUnits, mapOf("lang" to lang, "query" to query, "num" to num, "start" to start,
        "fields" to fields.joinToString("|")))
