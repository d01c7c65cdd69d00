package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.PhotoUrls
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A university user; only the requested fields are filled, the rest stay null (the statuses 0,
 * hasEmail false).
 */
data class User(
    var id: String? = null,
    @JsonProperty("first_name")
    var firstName: String? = null,
    @JsonProperty("last_name")
    var lastName: String? = null,
    var sex: String? = null,
    var titles: Titles? = null,
    @JsonProperty("photo_urls")
    var photoUrls: PhotoUrls? = null,
    @JsonProperty("student_status")
    var studentStatus: Int = 0,
    @JsonProperty("staff_status")
    var staffStatus: Int = 0,
    @JsonProperty("student_number")
    var studentNumber: String? = null,
    @JsonProperty("has_email")
    var hasEmail: Boolean = false,
    var email: String? = null,
    @JsonProperty("email_access")
    var emailAccess: EmailAccess? = null,
    @JsonProperty("email_url")
    var emailUrl: String? = null,
    @JsonProperty("employment_positions")
    var employmentPositions: List<EmploymentPosition>? = null,
    @JsonProperty("office_hours")
    var officeHours: LangDict? = null,
    @JsonProperty("course_editions_conducted")
    var courseEditionsConducted: List<CourseEdition>? = null,
    @JsonProperty("student_programmes")
    var studentProgrammes: List<StudentProgramme>? = null,
    @JsonProperty("phone_numbers")
    var phoneNumbers: List<String>? = null,
    @JsonProperty("homepage_url")
    var homepageUrl: String? = null,
    var room: Room? = null,
    var pesel: String? = null,
    @JsonProperty("external_ids")
    var externalIds: ExternalIds? = null,
    @JsonProperty("library_card_id")
    var libraryCardId: String? = null
) : Serializable
