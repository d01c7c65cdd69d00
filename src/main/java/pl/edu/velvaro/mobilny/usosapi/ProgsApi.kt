package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * services/progs/student: the user's study programmes; finished and planned studies are
 * included or not as [studiesFinished] and [studiesPlanned] say (the server's default when null).
 */
@Suppress("UNCHECKED_CAST")
suspend fun getUserProgrammes(studiesFinished: Boolean? = null, studiesPlanned: Boolean? = null): List<StudentProgramme> =
    asyncApiCall(ProgsStudentRef, listOfNotNull(
        studiesFinished?.let { "studies_finished" to it.toString() },
        studiesPlanned?.let { "studies_planned" to it.toString() }
    ).toMap()) as List<StudentProgramme>

/** services/progs/programmes: the programmes [programmeIds], keyed by id, with their faculty. */
suspend fun getProgrammesInfo(programmeIds: Collection<String>): Map<String, Programme> =
    asyncApiCall(UsosApiService::getProgrammesInfo, mapOf(
        "programme_ids" to programmeIds.joinToString("|"),
        "fields" to "id|name|faculty"
    ))
