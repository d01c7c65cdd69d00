/*
 * An activity row in the timetable list, built from one ActivityModel.
 */
package timetable2

import app.cache.UserModel
import app.format.pickLocalized
import app.timetable.ActivityModel
import app.util.formatTimeRange

/**
 * Every field except activity is derived by default from activity, with missing parts falling back
 * to defaults. For example, a null activityLocation gives roomNumber and buildingId "", and
 * latitude and longitude 0f. A null course gives courseId, termId and classTypeId "". Passing a
 * field explicitly overrides its default.
 */
data class TimetableListItemActivity(
    val activity: ActivityModel,
    val courseId: String = activity.course?.id ?: "",
    val timeLapse: String = formatTimeRange(activity.startTime, activity.endTime) ?: "",
    val courseName: String = pickLocalized(activity.course?.name),
    val classtypeName: String = pickLocalized(activity.course?.classtype),
    val roomNumber: String = activity.activityLocation?.roomNumber ?: "",
    val facultyName: String = pickLocalized(activity.activityLocation?.name),
    val buildingId: String = activity.activityLocation?.buildingId ?: "",
    val termId: String = activity.course?.termId ?: "",
    val classTypeId: String = activity.course?.classtypeId ?: "",
    val startTime: String? = activity.startTime,
    val endTime: String? = activity.endTime,
    val latitude: Float = activity.activityLocation?.location?.latitude ?: 0f,
    val longitude: Float = activity.activityLocation?.location?.longitude ?: 0f,
    val lecturers: List<UserModel> = activity.lecturers
) : TimetableListItem(ItemType.ACTIVITY)
