package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition

/** services/tt/course_edition: the classes of the course [courseId] in the term [termId] from [start] ("yyyy-MM-dd"). */
suspend fun getCourseTimetable(courseId: String, termId: String, start: String): List<TimetableCourseEdition> =
    asyncApiCall(UsosApiService::getCourseTimetable, mapOf("course_id" to courseId, "term_id" to termId, "start" to start))

/** services/tt/user: the user's activities for [days] days from [start] ("yyyy-MM-dd"). */
suspend fun getUserTimetable(start: String, days: Int): List<Timetable> =
    asyncApiCall(UsosApiService::getUserTimetable, mapOf("start" to start, "days" to days.toString()))

/** services/tt/staff: the activities of the staff member [userId] for [days] days from [start] ("yyyy-MM-dd"). */
suspend fun getStaffTimetable(userId: String, start: String, days: Int): List<Timetable> =
    asyncApiCall(UsosApiService::getStaffTimetable, mapOf("user_id" to userId, "start" to start, "days" to days.toString()))
