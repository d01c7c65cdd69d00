/*
 * Builds a course's CourseModel from several API requests run in parallel, cached under the course
 * id. The course and faculty are always loaded; with a term id, the edition, its users, the term
 * name and this week's timetable with its buildings are loaded too. Requests that need another's
 * result await it inside their own async block, so independent requests still overlap.
 */
package pl.edu.velvaro.mobilny.course

import android.os.Bundle
import app.course.CourseModel
import app.course.CourseModelMap
import app.format.BuildingIdMapper
import app.util.formatDate
import app.util.moveToWeekStart
import java.util.Calendar
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourse
import pl.edu.velvaro.mobilny.usosapi.getCourseEdition
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable
import pl.edu.velvaro.mobilny.usosapi.getFaculty
import pl.edu.velvaro.mobilny.usosapi.getTerm
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo

class CourseViewModel(arguments: Bundle) :
    GenericCollectionCachedViewModel<String, CourseModel, CourseModelMap>(arguments, CourseModelMap::class) {

    private val courseId = arguments.getString("COURSE_ID") ?: ""
    /**
     * A null termId selects the shorter path in fetchModel.
     */
    private val termId = arguments.getString("TERM_ID")

    override fun getCacheKey2(): String = courseId

    override suspend fun fetchModel(): CourseModel {
        val response = async {
            getCourse(courseId, listOf(
                "id", "name", "attributes", "description", "fac_id",
                "homepage_url", "bibliography", "learning_outcomes", "assessment_criteria", "practical_placement"
            ))
        }
        val faculty = async {
            // The faculty id comes from the course response, so this request waits for it; a null
            // facId throws here.
            getFaculty(response.await().facId!!, listOf("phone_numbers", "postal_address", "path[id]", "logo_urls[50x50]"))
        }

        // Without a term only the course and its faculty are loaded.
        if (termId == null) {
            return CourseModel.FACTORY.create(response.await(), null, faculty.await(), null, null, null, null)
        }

        val courseEdition = async { getCourseEdition(courseId, termId) }
        // Users are requested only after the edition arrives, using the user ids extracted from
        // it.
        val users = async { getUsersInfo(BuildingIdMapper.extractUserIds(courseEdition.await())) }
        val termResponse = async { getTerm(termId, listOf("name")) }

        val calendar = Calendar.getInstance()
        // The timetable is requested from the start date moveToWeekStart sets, not from today.
        moveToWeekStart(calendar)
        val timetable = async { getCourseTimetable(courseId, termId, calendar.time.formatDate()) }
        // Building locations depend on the timetable's building ids, so this runs after it.
        val buildings = async { getBuildingsLocations(BuildingIdMapper.extractBuildingIds(timetable.await())) }

        // Awaiting every request here means any failed request makes fetchModel fail.
        return CourseModel.FACTORY.create(
            response.await(), courseEdition.await(), faculty.await(),
            timetable.await(), users.await(), buildings.await(),
            termResponse.await()
        )
    }
}
