/*
 * Maps each of the five attendance modes to a pair of string resource ids, one for a male user and
 * one for a female user.
 */
package app.attendance

import app.cache.UserModel.Gender
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.lodz.uni.musos.R

/**
 * Lookup is two-level, as in modeLabels[mode]?.get(gender). A gender without an entry yields null,
 * and so does a mode missing from the outer map.
 */
val modeLabels = mapOf(
    AttendanceMode.INTRAMURAL to mapOf(
        Gender.MALE to R.string.attendance_intramural_male,
        Gender.FEMALE to R.string.attendance_intramural_female
    ),
    AttendanceMode.REMOTE to mapOf(
        Gender.MALE to R.string.attendance_remote_male,
        Gender.FEMALE to R.string.attendance_remote_female
    ),
    AttendanceMode.JUSTIFIED_ABSENCE to mapOf(
        Gender.MALE to R.string.attendance_justified_male,
        Gender.FEMALE to R.string.attendance_justified_female
    ),
    AttendanceMode.ABSENCE to mapOf(
        Gender.MALE to R.string.attendance_absent_male,
        Gender.FEMALE to R.string.attendance_absent_female
    ),
    AttendanceMode.PRESENCE to mapOf(
        Gender.MALE to R.string.attendance_present_male,
        Gender.FEMALE to R.string.attendance_present_female
    )
)
