/*
 * Serializable snapshot of one registration round: available programmes, terms with the chosen
 * index, each course's details and the last update time. Active courses are counted once, on
 * construction.
 */
package app.courses.registration

import app.base.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus

data class CoursesModel(
    val registrationRoundId: String,
    val registrationRoundLimit: Int?,
    val userProgrammes: List<StudentProgramme>,
    val selectedUserProgrammeId: String?,
    val terms: List<Term>,
    val selectedTermIndex: Int,
    val courseDetails: List<CourseRegistrationDetails>,
    override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel {
    /**
     * The user statuses that count a course as active.
     */
    companion object {
        val ACTIVE_STATUSES = listOf(
            UserRegistrationStatus.ACCEPTED,
            UserRegistrationStatus.NOT_CONCERNING,
            UserRegistrationStatus.ASK
        )
    }

    /**
     * Declared in the body, so it stays out of equals and toString; e.g. ACCEPTED, ASK,
     * REFUSED_PERMANENTLY and null give 2.
     */
    val activeCourseCount: Int = courseDetails.count { it.userRegistrationStatus in ACTIVE_STATUSES }
}
