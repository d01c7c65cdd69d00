package pl.edu.velvaro.mobilny.entities.services

import pl.edu.velvaro.mobilny.entities.admdocuments.RequestAccessCodeResponse
import pl.edu.velvaro.mobilny.entities.admdocuments.SignAndReceiveDocumentResponse
import pl.edu.velvaro.mobilny.entities.apisrv.Apisrv
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.OrderRequestStatus
import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.exams.Exam
import pl.edu.velvaro.mobilny.entities.fac.Unit as FacUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.payments.Account
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The university API methods, each "services/<module>/<method>". Every member takes all its
 * arguments as one map of request parameters (null values are dropped by asyncApiCall). Reads are
 * GET with the parameters in the query; writes are POST with them as a form.
 */
interface UsosApiService {
    @GET("services/apisrv/installation")
    suspend fun getUsosApiInfo(@QueryMap params: Map<String, String?>): Apisrv

    @FormUrlEncoded
    @POST("services/oauth/revoke_token")
    suspend fun revokeCurrentAccessToken(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/adm_documents/generate_code")
    suspend fun generateCodeForAdmDoc(@FieldMap params: Map<String, String?>): RequestAccessCodeResponse

    @FormUrlEncoded
    @POST("services/adm_documents/receive_document")
    suspend fun receiveDocument(@FieldMap params: Map<String, String?>): SignAndReceiveDocumentResponse

    @FormUrlEncoded
    @POST("services/attendance/change_list_mode")
    suspend fun changeAttendanceListMode(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/attendance/update_attendance")
    suspend fun updateAttendance(@FieldMap params: Map<String, String?>)

    @GET("services/cards/user")
    suspend fun getUserCards(@QueryMap params: Map<String, String?>): List<Card>

    @FormUrlEncoded
    @POST("services/mcards/revoke")
    suspend fun revokeMCard(@FieldMap params: Map<String, String?>): OrderRequestStatus

    @GET("services/courses/course")
    suspend fun getCourse(@QueryMap params: Map<String, String?>): Course

    @GET("services/courses/classtypes_index")
    suspend fun getClasstypesIndex(@QueryMap params: Map<String, String?>): Map<String, Classtype>

    @FormUrlEncoded
    @POST("services/csgroups/update")
    suspend fun updateCustomGroup(@FieldMap params: Map<String, String?>)

    @GET("services/examrep/examrep")
    suspend fun getExamrep(@QueryMap params: Map<String, String?>): ExamReport

    @GET("services/examrep/student_grades")
    suspend fun getStudentGrades(@QueryMap params: Map<String, String?>): List<StudentGrade>

    @FormUrlEncoded
    @POST("services/examrep/update_grade")
    suspend fun updateGrade(@FieldMap params: Map<String, String?>)

    @GET("services/exams/registrations")
    suspend fun getExamsRegistrations(@QueryMap params: Map<String, String?>): List<Exam>

    @GET("services/fac/faculties")
    suspend fun getFaculties(@QueryMap params: Map<String, String?>): Map<String, FacUnit?>

    @GET("services/geo/building")
    suspend fun getBuilding(@QueryMap params: Map<String, String?>): Building

    @GET("services/geo/buildings")
    suspend fun getBuildings(@QueryMap params: Map<String, String?>): Map<String, Building?>

    @GET("services/geo/room")
    suspend fun getRoom(@QueryMap params: Map<String, String?>): Room

    @GET("services/guide/chapter")
    suspend fun getChapter(@QueryMap params: Map<String, String?>): Chapter

    @GET("services/mailclient/case_categories")
    suspend fun getCaseCategories(@QueryMap params: Map<String, String?>): List<CaseCategoryEmail>

    @GET("services/mailclient/message")
    suspend fun getUserMessage(@QueryMap params: Map<String, String?>): UserMessage

    @FormUrlEncoded
    @POST("services/mailclient/delete_messages")
    suspend fun removeUserMessages(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/meetings/accept_participant")
    suspend fun acceptMeetingParticipant(@FieldMap params: Map<String, String?>)

    @GET("services/meetings/employee_meeting_dates")
    suspend fun getEmployeeMeetingDates(@QueryMap params: Map<String, String?>): List<MeetingDate>

    @GET("services/meetings/participant")
    suspend fun getMeetingParticipant(@QueryMap params: Map<String, String?>): MeetingParticipant

    @GET("services/meetings/rejection_substantiations")
    suspend fun getMeetingRejectionSubstantiations(@QueryMap params: Map<String, String?>): List<Substantiation>

    @GET("services/meetings/get_note")
    suspend fun meetingsGetNote(@QueryMap params: Map<String, String?>): MeetingNote

    @FormUrlEncoded
    @POST("services/meetings/put_note")
    suspend fun meetingsPutNote(@FieldMap params: Map<String, String?>)

    @GET("services/payments/user_accounts")
    suspend fun getUserAccounts(@QueryMap params: Map<String, String?>): List<Account>

    @GET("services/progs/student")
    suspend fun getProgsStudent(@QueryMap params: Map<String, String?>): List<StudentProgramme>

    @GET("services/registrations/registration_rounds")
    suspend fun getRegistrationRounds(@QueryMap params: Map<String, String?>): List<RegistrationRound>

    @GET("services/tt/room")
    suspend fun getRoomTimetable(@QueryMap params: Map<String, String?>): List<Timetable>

    /** The timetable widget's call, through UsosApi.getUsosApiService(POST, "services/tt/user", …). */
    @FormUrlEncoded
    @POST("services/tt/user")
    suspend fun getTimetable(@FieldMap params: Map<String, String?>): List<CourseUnit>?

    @GET("services/users/user")
    suspend fun getUser(@QueryMap params: Map<String, String?>): User
}
