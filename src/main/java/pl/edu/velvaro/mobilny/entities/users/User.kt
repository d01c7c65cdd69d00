package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.PhotoUrls
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme

import t1.w_2

/**
 * A university user; only the requested fields are filled, the rest stay null (the statuses 0,
 * hasEmail false).
 */
data class User(
    var id: String? = null,
    @w_2("first_name")
    var firstName: String? = null,
    @w_2("last_name")
    var lastName: String? = null,
    var sex: String? = null,
    var titles: Titles? = null,
    @w_2("photo_urls")
    var photoUrls: PhotoUrls? = null,
    @w_2("student_status")
    var studentStatus: Int = 0,
    @w_2("staff_status")
    var staffStatus: Int = 0,
    @w_2("student_number")
    var studentNumber: String? = null,
    @w_2("has_email")
    var hasEmail: Boolean = false,
    var email: String? = null,
    @w_2("email_access")
    var emailAccess: EmailAccess? = null,
    @w_2("email_url")
    var emailUrl: String? = null,
    @w_2("employment_positions")
    var employmentPositions: List<EmploymentPosition>? = null,
    @w_2("office_hours")
    var officeHours: LangDict? = null,
    @w_2("course_editions_conducted")
    var courseEditionsConducted: List<CourseEdition>? = null,
    @w_2("student_programmes")
    var studentProgrammes: List<StudentProgramme>? = null,
    @w_2("phone_numbers")
    var phoneNumbers: List<String>? = null,
    @w_2("homepage_url")
    var homepageUrl: String? = null,
    var room: Room? = null,
    var pesel: String? = null,
    @w_2("external_ids")
    var externalIds: ExternalIds? = null,
    @w_2("library_card_id")
    var libraryCardId: String? = null
) : Serializable
