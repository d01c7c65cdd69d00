package pl.edu.velvaro.mobilny.entities.services

import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocument
import pl.edu.velvaro.mobilny.entities.admdocuments.RequestAccessCodeResponse
import pl.edu.velvaro.mobilny.entities.admdocuments.SignAndReceiveDocumentResponse
import pl.edu.velvaro.mobilny.entities.apisrv.Apisrv
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.MCard
import pl.edu.velvaro.mobilny.entities.cards.OrderRequestStatus
import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.events2.EventData
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.exams.Exam
import pl.edu.velvaro.mobilny.entities.fac.Unit as FacUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.payments.Account
import pl.edu.velvaro.mobilny.entities.payments.Payment
import pl.edu.velvaro.mobilny.entities.payments.Remittance
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.TokenRegistrationRound
import pl.edu.velvaro.mobilny.entities.surveys.Survey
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

    // registrations-meetings-surveys-payments-cards-documents
    @GET("services/adm_documents/user_documents")
    suspend fun getAdministrativeDocuments(@QueryMap params: Map<String, String?>): List<AdministrativeDocument>

    @GET("services/events/search")
    suspend fun searchStatements(@QueryMap params: Map<String, String?>): List<EventData>

    @GET("services/mcards/mcard")
    suspend fun getMCard(@QueryMap params: Map<String, String?>): MCard

    @FormUrlEncoded
    @POST("services/mcards/order")
    suspend fun makeMCardOrder(@FieldMap params: Map<String, String?>): OrderRequestStatus

    @GET("services/meetings/meeting")
    suspend fun getMeeting(@QueryMap params: Map<String, String?>): Meeting

    @GET("services/meetings/course_meetings")
    suspend fun getCourseMeetings(@QueryMap params: Map<String, String?>): List<Meeting>

    @GET("services/meetings/employee_meetings")
    suspend fun getEmployeeMeetings(@QueryMap params: Map<String, String?>): List<Meeting>

    @GET("services/meetings/courses")
    suspend fun getCoursesWithMeetings(@QueryMap params: Map<String, String?>): List<CourseUnit>

    @GET("services/meetings/meeting_dates")
    suspend fun getAllMeetingDates(@QueryMap params: Map<String, String?>): List<MeetingDate>

    @GET("services/meetings/group_meeting_dates")
    suspend fun getGroupMeetingDates(@QueryMap params: Map<String, String?>): List<Timetable>

    @GET("services/meetings/calendar_timetable")
    suspend fun getMeetingCalendarTimetable(@QueryMap params: Map<String, String?>): List<MeetingDate>

    @GET("services/meetings/participants")
    suspend fun getMeetingParticipants(@QueryMap params: Map<String, String?>): List<MeetingParticipant>

    @GET("services/meetings/cart")
    suspend fun getMeetingsCart(@QueryMap params: Map<String, String?>): List<MeetingParticipant>

    @GET("services/meetings/substantiations")
    suspend fun getMeetingsSubstantiations(@QueryMap params: Map<String, String?>): List<Substantiation>

    @FormUrlEncoded
    @POST("services/meetings/delete_note")
    suspend fun meetingsDeleteNote(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/meetings/sign_up")
    suspend fun meetingSignUp(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/meetings/sign_off")
    suspend fun meetingSignOff(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/meetings/sign_up_user")
    suspend fun signUpSpecificUserForMeeting(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/meetings/sign_up_external")
    suspend fun meetingSignUpForMeetingNonUsosPerson(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/meetings/reject_participant")
    suspend fun rejectMeetingParticipant(@FieldMap params: Map<String, String?>)

    @GET("services/payments/user_payments")
    suspend fun getUserPayments(@QueryMap params: Map<String, String?>): List<Payment>

    @GET("services/payments/user_remittances")
    suspend fun getUserRemittances(@QueryMap params: Map<String, String?>): List<Remittance>

    @FormUrlEncoded
    @POST("services/payments/choose_installment_plan")
    suspend fun chooseInstallmentPlan(@FieldMap params: Map<String, String?>)

    @GET("services/registrations/user_registrations")
    suspend fun getUserCoursesRegistrations(@QueryMap params: Map<String, String?>): List<RegistrationForCourses>

    @GET("services/registrations/token_registration_rounds")
    suspend fun getTokenRegistrationRounds(@QueryMap params: Map<String, String?>): List<TokenRegistrationRound>

    @GET("services/registrations/round_courses")
    suspend fun getRegistrationRoundCourses(@QueryMap params: Map<String, String?>): List<CourseRegistrationDetails>

    @GET("services/registrations/courses_cart")
    suspend fun getCoursesCart(@QueryMap params: Map<String, String?>): List<CourseRegistrationDetails>

    @FormUrlEncoded
    @POST("services/registrations/register_course")
    suspend fun registrationCoursesRegister(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/registrations/unregister_course")
    suspend fun registrationCoursesUnregister(@FieldMap params: Map<String, String?>)

    @GET("services/surveys/survey")
    suspend fun getSurvey(@QueryMap params: Map<String, String?>): Survey

    @GET("services/surveys/surveys")
    suspend fun getSurveys(@QueryMap params: Map<String, String?>): Map<String, Survey>

    @GET("services/surveys/surveys_about_me")
    suspend fun getSurveysAboutMe(@QueryMap params: Map<String, String?>): List<Survey>?

    @GET("services/surveys/surveys_to_fill")
    suspend fun getSurveysToFill(@QueryMap params: Map<String, String?>): List<Survey>

    @FormUrlEncoded
    @POST("services/surveys/fill_out")
    suspend fun fillSurvey(@FieldMap params: Map<String, String?>)
}
