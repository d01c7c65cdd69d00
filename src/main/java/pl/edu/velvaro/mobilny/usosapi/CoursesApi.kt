package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.courses.CoursesSearch
import pl.edu.velvaro.mobilny.entities.courses.UserCourses
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/courses/classtypes_index: every class type, keyed by its id. */
@Suppress("UNCHECKED_CAST")
suspend fun getClasstypesIndex(): Map<String, Classtype> =
    asyncApiCall(ClasstypesIndexRef, mapOf<String, String>()) as Map<String, Classtype>

/** services/courses/course: the course [courseId] with the [fields] asked for. */
suspend fun getCourse(courseId: String, fields: List<String>): Course =
    asyncApiCall(CourseRef, mapOf("course_id" to courseId, "fields" to fields.joinToString("|"))) as Course

/** services/courses/course_edition: the course [courseId] as given in the term [termId], with its staff. */
suspend fun getCourseEdition(courseId: String, termId: String): CourseEdition =
    asyncApiCall(UsosApiService::getCourseEdition, mapOf(
        "course_id" to courseId,
        "term_id" to termId,
        "fields" to "course_id|course_name|term_id|coordinators|lecturers"
    ))

/** services/courses/units: the course units [unitIds], keyed by id. */
suspend fun getCourseUnit(
    unitIds: Collection<String>,
    fields: List<String> = listOf("id", "course_id", "course_name", "term_id", "classtype_id")
): Map<String, CourseUnit> =
    asyncApiCall(UsosApiService::getCourseUnit, mapOf(
        "unit_ids" to unitIds.joinToString("|"),
        "fields" to fields.joinToString("|")
    ))

/** services/courses/user: the user's course editions by term, with the terms. */
suspend fun getUserCourses(): UserCourses =
    asyncApiCall(UsosApiService::getUserCourses, mapOf("active_terms_only" to "false"))

/** services/courses/user_ects_points: the ECTS points of the user's courses, by term and course id. */
suspend fun getUserEctsPoints(): Map<String, Map<String, String>> =
    asyncApiCall(UsosApiService::getUserEctsPoints, mapOf())

/** services/courses/search: [num] courses from [start] whose name matches [name] in [lang]. */
suspend fun searchCourses(lang: String, name: String, num: String, start: String): CoursesSearch =
    asyncApiCall(UsosApiService::searchCourses, mapOf("lang" to lang, "name" to name, "num" to num, "start" to start))
