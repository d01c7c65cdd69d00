/*
 * Loads a course's timetable for the week that holds the given date, fetches locations for the
 * buildings its activities use, groups the activities by weekday and hands them to the fragment to
 * display. Both requests run as async jobs in the fragment's lifecycleScope, but the building
 * lookup awaits the timetable first, so they run one after the other. An authentication error
 * clears the session through MainActivity; other API errors show a snackbar.
 */
package app.course.listeners

import androidx.lifecycle.lifecycleScope
import app.course.ActivityModel
import app.course.CourseModel
import app.format.BuildingIdMapper
import app.util.formatDate
import app.util.moveToWeekStart
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable
import pl.lodz.uni.musos.R
import java.util.Calendar

suspend fun loadTimetable(
    calendar: Calendar,
    courseFragment: CourseFragment,
    chooserType: Int,
) {
    // Changes the caller's calendar in place, so the API date and the calendar given to
    // showTimetable are both the week start.
    moveToWeekStart(calendar)

    try {
        val timetable = async(courseFragment.lifecycleScope) {
            // Missing COURSE_ID or TERM_ID arguments become empty ids instead of failing here.
            val courseId = courseFragment.arguments?.getString("COURSE_ID") ?: ""
            val termId = courseFragment.arguments?.getString("TERM_ID") ?: ""
            return@async getCourseTimetable(
                courseId,
                termId,
                calendar.time.formatDate(),
            )
        }

        val buildingsLocations = async(courseFragment.lifecycleScope) {
            val activities = timetable.await()
            // Building ids come from the fetched activities, so locations are requested only for
            // buildings this timetable uses.
            val buildingIds = BuildingIdMapper.extractBuildingIds(activities)

            return@async getBuildingsLocations(buildingIds)
        }

        val activityModels = CourseModel.FACTORY.groupByWeekday(
            ActivityModel.fromTimetable(
                timetable.await(),
                buildingsLocations.await(),
            ),
        )
        courseFragment.showTimetable(activityModels, chooserType, calendar)
    } catch (e: ApiAuthenticationException) {
        (courseFragment.activity as MainActivity?)?.clearSession()
    } catch (e: ApiException) {
        // Failure and technical-break errors get fixed messages; any other ApiException shows its
        // own message, or the generic response error when it has none.
        when (e) {
            is ApiFailureException -> courseFragment.binding.root.showSnackbarResourceWithDefaults(R.string.message_response_error)
            is ApiTechnicalBreakException -> courseFragment.binding.root.showSnackbarResourceWithDefaults(R.string.technical_break)
            else -> courseFragment.binding.root.showSnackbarWithDefaults(e.message ?: courseFragment.requireContext().resources.getString(R.string.message_response_error))
        }
    }
}
