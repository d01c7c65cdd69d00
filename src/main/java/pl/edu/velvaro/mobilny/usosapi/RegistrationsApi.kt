package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.exams.Exam
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.TokenRegistrationRound
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/*
 * services/registrations: registrations for courses, their rounds, the courses of a round and the
 * user's cart; also services/exams/registrations, the exam registrations the calendar shows.
 * Periods go as "start,end" pairs ("yyyy-MM-dd") joined with "|".
 */

private fun List<Pair<String, String>>.toDateRanges() = joinToString("|") { "${it.first},${it.second}" }

/** The registrations for courses the signed-in user may take part in; [withRounds] adds their rounds. */
suspend fun getUserCoursesRegistrations(withRounds: Boolean): List<RegistrationForCourses> =
    asyncApiCall(UsosApiService::getUserCoursesRegistrations, mapOf(
        "fields" to "id|description|status|faculty" + if (withRounds) "|rounds" else ""
    ))

/** Registration rounds of a faculty (all the user's faculties when null) within the periods. */
suspend fun getRegistrationRounds(facultyId: String?, dateRanges: List<Pair<String, String>>): List<RegistrationRound> =
    registrationRoundsCoroutine(mapOf("faculty_id" to facultyId, "date_ranges" to dateRanges.toDateRanges()))

/** Token registration rounds of a faculty (all the user's faculties when null) within the periods. */
suspend fun getTokenRegistrationRounds(facultyId: String?, dateRanges: List<Pair<String, String>>): List<TokenRegistrationRound> =
    asyncApiCall(UsosApiService::getTokenRegistrationRounds, mapOf(
        "faculty_id" to facultyId,
        "date_ranges" to dateRanges.toDateRanges()
    ))

/** Exam registrations open within the periods. */
suspend fun getExamsRegistrations(dateRanges: List<Pair<String, String>>): List<Exam> =
    asyncApiCall(UsosApiService::getExamsRegistrations, mapOf("date_ranges" to dateRanges.toDateRanges()))

/** The courses one may register for in a round. */
suspend fun getRegistrationRoundCourses(roundId: String): List<CourseRegistrationDetails> =
    asyncApiCall(UsosApiService::getRegistrationRoundCourses, mapOf("round_id" to roundId))

/** The courses the signed-in user has registered for. */
suspend fun getCoursesCart(): List<CourseRegistrationDetails> =
    asyncApiCall(UsosApiService::getCoursesCart, mapOf())

/**
 * Registers the signed-in user for a course in a round; a course that requires linkage goes with
 * the programme and stage it is taken in.
 */
suspend fun registrationCoursesRegister(
    roundId: String, courseId: String, termId: String, isLinkageRequired: Boolean, programmeId: String?, stageId: String?
) {
    asyncApiCall(UsosApiService::registrationCoursesRegister, mapOf(
        "round_id" to roundId,
        "course_id" to courseId,
        "term_id" to termId,
        "is_linkage_required" to isLinkageRequired.toString(),
        "programme_id" to programmeId,
        "stage_id" to stageId
    ))
}

suspend fun registrationCoursesUnregister(roundId: String, courseId: String, termId: String) {
    asyncApiCall(UsosApiService::registrationCoursesUnregister, mapOf(
        "round_id" to roundId,
        "course_id" to courseId,
        "term_id" to termId
    ))
}
