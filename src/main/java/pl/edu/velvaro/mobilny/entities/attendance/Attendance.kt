/*
 * Models one attendance entry whose three API fields sit in private ApiField wrappers, shown as
 * read-only properties by delegation, while the companion object builds selectors over those same
 * fields.
 */
package pl.edu.velvaro.mobilny.entities.attendance

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each field defaults to ApiField.EMPTY when its key is absent.
 */
data class Attendance(
        @JsonProperty("student") private val apiStudent: ApiField<User> = ApiField.EMPTY,
        @JsonProperty("attendance_mode") private val apiAttendanceMode: ApiField<AttendanceMode> = ApiField.EMPTY,
        @JsonProperty("comment") private val apiComment: ApiField<String> = ApiField.EMPTY
) : Serializable {
    val student by apiStudent
    val attendanceMode by apiAttendanceMode
    val comment by apiComment

    companion object : Selectable<Attendance> {
        /**
         * Only student uses legacySelector; the other two use simpleSelector.
         */
        val student = legacySelector(Attendance::apiStudent)
        val attendanceMode = simpleSelector(Attendance::apiAttendanceMode)
        val comment = simpleSelector(Attendance::apiComment)
    }
}
