/*
 * Declares the HTTP endpoints that Retrofit turns into an implementation. Each suspend member
 * sends one request without blocking the caller and resumes with the decoded body. A non-2xx
 * status surfaces as retrofit2.HttpException. Members with no declared result return Kotlin Unit
 * and ignore the body. Non-null result types make an empty body throw, while the few nullable
 * results let an empty body come back as null.
 */
package pl.edu.velvaro.mobilny.entities.services

import pl.edu.velvaro.mobilny.entities.news.News
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocument
import pl.edu.velvaro.mobilny.entities.admdocuments.RequestAccessCodeResponse
import pl.edu.velvaro.mobilny.entities.admdocuments.SignAndReceiveDocumentResponse
import pl.edu.velvaro.mobilny.entities.apisrv.Apisrv
import pl.edu.velvaro.mobilny.entities.attendance.Attendance
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest
import pl.edu.velvaro.mobilny.entities.belnevik.StudentTestGrade
import pl.edu.velvaro.mobilny.entities.belnevik.StudentTestPoint
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.entities.belnevik.UserTests
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.MCard
import pl.edu.velvaro.mobilny.entities.cards.OrderRequestStatus
import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.courses.CoursesSearch
import pl.edu.velvaro.mobilny.entities.courses.UserCourses
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroupCreateResponse
import pl.edu.velvaro.mobilny.entities.events2.EventData
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import pl.edu.velvaro.mobilny.entities.examrep.Session
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.exams.Exam
import pl.edu.velvaro.mobilny.entities.fac.Unit as FacUnit
import pl.edu.velvaro.mobilny.entities.fac.UnitsSearch
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.groups.UserGroups
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.entities.mailclient.UmailSendMessageResponse
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.payments.Account
import pl.edu.velvaro.mobilny.entities.payments.Payment
import pl.edu.velvaro.mobilny.entities.payments.Remittance
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.TokenRegistrationRound
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.entities.users.UsersSearch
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
    /**
     * The installation description decodes into one Apisrv object, and the map's entries become
     * query parameters on the URL.
     */
    @GET("services/apisrv/installation")
    suspend fun getUsosApiInfo(@QueryMap params: Map<String, String?>): Apisrv

    /**
     * Returns Unit, so success means only that no exception was thrown.
     */
    @FormUrlEncoded
    @POST("services/oauth/revoke_token")
    suspend fun revokeCurrentAccessToken(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/adm_documents/generate_code")
    suspend fun generateCodeForAdmDoc(@FieldMap params: Map<String, String?>): RequestAccessCodeResponse

    /**
     * A form POST whose body is decoded, unlike the attendance writes that follow, which discard
     * it.
     */
    @FormUrlEncoded
    @POST("services/adm_documents/receive_document")
    suspend fun receiveDocument(@FieldMap params: Map<String, String?>): SignAndReceiveDocumentResponse

    /**
     * Returns Unit, so the list's new mode is only known by reading the list again, e.g. through
     * searchAttendanceLists or userAttendanceLists.
     */
    @FormUrlEncoded
    @POST("services/attendance/change_list_mode")
    suspend fun changeAttendanceListMode(@FieldMap params: Map<String, String?>)

    /**
     * Writes attendance and returns nothing, so getAttendance is the way to see what was stored.
     */
    @FormUrlEncoded
    @POST("services/attendance/update_attendance")
    suspend fun updateAttendance(@FieldMap params: Map<String, String?>)

    /**
     * A JSON array decodes into List<Card>, and an empty array gives an empty list, not null.
     */
    @GET("services/cards/user")
    suspend fun getUserCards(@QueryMap params: Map<String, String?>): List<Card>

    /**
     * Unlike most writes, this POST answers with an OrderRequestStatus, the same type
     * makeMCardOrder returns.
     */
    @FormUrlEncoded
    @POST("services/mcards/revoke")
    suspend fun revokeMCard(@FieldMap params: Map<String, String?>): OrderRequestStatus

    /**
     * One course object, the same Course type that searchCourses returns inside pages.
     */
    @GET("services/courses/course")
    suspend fun getCourse(@QueryMap params: Map<String, String?>): Course

    /**
     * The body is a JSON object, so its keys become the map's keys and each value decodes into a
     * Classtype.
     */
    @GET("services/courses/classtypes_index")
    suspend fun getClasstypesIndex(@QueryMap params: Map<String, String?>): Map<String, Classtype>

    /**
     * Changes an existing custom group and returns Unit. Only createCustomGroup yields a response
     * object.
     */
    @FormUrlEncoded
    @POST("services/csgroups/update")
    suspend fun updateCustomGroup(@FieldMap params: Map<String, String?>)

    /**
     * Returns the same ExamReport type as getExam, but from the examrep module. sessionsList is
     * read from the key "sessions".
     */
    @GET("services/examrep/examrep")
    suspend fun getExamrep(@QueryMap params: Map<String, String?>): ExamReport

    /**
     * Elements are StudentGrade, a different type from the Grade returned by getGrade and
     * getLatestGrade.
     */
    @GET("services/examrep/student_grades")
    suspend fun getStudentGrades(@QueryMap params: Map<String, String?>): List<StudentGrade>

    /**
     * The body is discarded, since the declared result is Unit.
     */
    @FormUrlEncoded
    @POST("services/examrep/update_grade")
    suspend fun updateGrade(@FieldMap params: Map<String, String?>)

    @GET("services/exams/registrations")
    suspend fun getExamsRegistrations(@QueryMap params: Map<String, String?>): List<Exam>

    /**
     * FacUnit is the import alias for fac.Unit, kept apart from Kotlin's Unit that the write calls
     * return. The object's keys become the map's keys.
     */
    @GET("services/fac/faculties")
    suspend fun getFaculties(@QueryMap params: Map<String, String?>): Map<String, FacUnit>

    /**
     * A single building. getBuildings returns the same type keyed in a map, and getBuildingsIndex
     * returns it as a plain list.
     */
    @GET("services/geo/building")
    suspend fun getBuilding(@QueryMap params: Map<String, String?>): Building

    @GET("services/geo/buildings")
    suspend fun getBuildings(@QueryMap params: Map<String, String?>): Map<String, Building>

    /**
     * Room.lastUpdateTimestampMs defaults to System.currentTimeMillis(), so a room decoded here is
     * stamped at decode time unless the body carries that field.
     */
    @GET("services/geo/room")
    suspend fun getRoom(@QueryMap params: Map<String, String?>): Room

    /**
     * One chapter. getUniversityGuide returns the list from guide/chapters.
     */
    @GET("services/guide/chapter")
    suspend fun getChapter(@QueryMap params: Map<String, String?>): Chapter

    @GET("services/mailclient/case_categories")
    suspend fun getCaseCategories(@QueryMap params: Map<String, String?>): List<CaseCategoryEmail>

    /**
     * One message, where getUserMessages returns a list of the same UserMessage type.
     */
    @GET("services/mailclient/message")
    suspend fun getUserMessage(@QueryMap params: Map<String, String?>): UserMessage

    /**
     * Returns Unit. A list already read through getUserMessages still holds the removed messages
     * until it is read again.
     */
    @FormUrlEncoded
    @POST("services/mailclient/delete_messages")
    suspend fun removeUserMessages(@FieldMap params: Map<String, String?>)

    /**
     * Counterpart of rejectMeetingParticipant, and both return Unit.
     */
    @FormUrlEncoded
    @POST("services/meetings/accept_participant")
    suspend fun acceptMeetingParticipant(@FieldMap params: Map<String, String?>)

    @GET("services/meetings/employee_meeting_dates")
    suspend fun getEmployeeMeetingDates(@QueryMap params: Map<String, String?>): List<MeetingDate>

    /**
     * A single MeetingParticipant, where getMeetingParticipants and getMeetingsCart return lists
     * of the same type.
     */
    @GET("services/meetings/participant")
    suspend fun getMeetingParticipant(@QueryMap params: Map<String, String?>): MeetingParticipant

    /**
     * Same Substantiation element type as getMeetingsSubstantiations, but from a different path.
     */
    @GET("services/meetings/rejection_substantiations")
    suspend fun getMeetingRejectionSubstantiations(@QueryMap params: Map<String, String?>): List<Substantiation>

    /**
     * Reads one note, which meetingsPutNote writes and meetingsDeleteNote removes.
     */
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

    /**
     * Same Timetable element type as getStaffTimetable and getUserTimetable.
     */
    @GET("services/tt/room")
    suspend fun getRoomTimetable(@QueryMap params: Map<String, String?>): List<Timetable>

    /** The timetable widget's call, through UsosApi.getUsosApiService(POST, "services/tt/user", …). */
    @FormUrlEncoded
    @POST("services/tt/user")
    suspend fun getTimetable(@FieldMap params: Map<String, String?>): List<Timetable>?

    @GET("services/users/user")
    suspend fun getUser(@QueryMap params: Map<String, String?>): User

    // groups-attendance-mail-geo-calendar
    @FormUrlEncoded
    @POST("services/attendance/create_list")
    suspend fun createAttendanceList(@FieldMap params: Map<String, String?>)

    /**
     * Returns Unit, like createAttendanceList, so the new list is found afterwards through the
     * list searches.
     */
    @FormUrlEncoded
    @POST("services/attendance/create_list_from_timetable")
    suspend fun createAttendanceListFromTimetable(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/attendance/delete_list")
    suspend fun deleteAttendanceList(@FieldMap params: Map<String, String?>)

    /**
     * Returns a list even when a single list's attendance is asked for.
     */
    @GET("services/attendance/attendance")
    suspend fun getAttendance(@QueryMap params: Map<String, String?>): List<Attendance>

    /**
     * Both this and userAttendanceLists return List<AttendanceList>, from different paths.
     */
    @GET("services/attendance/search_lists")
    suspend fun searchAttendanceLists(@QueryMap params: Map<String, String?>): List<AttendanceList>

    @GET("services/attendance/user_lists")
    suspend fun userAttendanceLists(@QueryMap params: Map<String, String?>): List<AttendanceList>

    @GET("services/calendar/search")
    suspend fun getCalendarEntries(@QueryMap params: Map<String, String?>): List<CalendarEntry>

    /**
     * One of the few writes with a decoded reply, a CustomGroupCreateResponse.
     */
    @FormUrlEncoded
    @POST("services/csgroups/create")
    suspend fun createCustomGroup(@FieldMap params: Map<String, String?>): CustomGroupCreateResponse

    @GET("services/csgroups/group")
    suspend fun getCustomGroup(@QueryMap params: Map<String, String?>): CustomGroup

    @GET("services/csgroups/user")
    suspend fun getCustomUserGroups(@QueryMap params: Map<String, String?>): List<CustomGroup>

    /**
     * Posts to csgroups/delete, so it removes a custom group of the kind createCustomGroup makes,
     * not a class group from groups/.
     */
    @FormUrlEncoded
    @POST("services/csgroups/delete")
    suspend fun removeUserGroup(@FieldMap params: Map<String, String?>)

    /**
     * Returns a single FacUnit, where getFaculties returns a map of them.
     */
    @GET("services/fac/faculty")
    suspend fun getFaculty(@QueryMap params: Map<String, String?>): FacUnit

    @GET("services/fac/search")
    suspend fun searchUnits(@QueryMap params: Map<String, String?>): UnitsSearch

    /**
     * Returns a list, whereas getBuildings returns a keyed map.
     */
    @GET("services/geo/building_index")
    suspend fun getBuildingsIndex(@QueryMap params: Map<String, String?>): List<Building>

    @GET("services/groups/group")
    suspend fun getGroup(@QueryMap params: Map<String, String?>): Group

    /**
     * UserGroups.terms allows null elements, so code walking the terms must skip nulls.
     */
    @GET("services/groups/user")
    suspend fun getGroupsUser(@QueryMap params: Map<String, String?>): UserGroups

    /**
     * Boolean? result, so a JSON true or false decodes directly and an empty body yields null
     * instead of throwing.
     */
    @GET("services/groups/is_lecturer")
    suspend fun isGroupLecturer(@QueryMap params: Map<String, String?>): Boolean?

    @GET("services/news/search")
    suspend fun searchNews(@QueryMap params: Map<String, String?>): News

    /**
     * Returns a list of the same Chapter type that getChapter returns singly.
     */
    @GET("services/guide/chapters")
    suspend fun getUniversityGuide(@QueryMap params: Map<String, String?>): List<Chapter>

    @GET("services/mailclient/user_messages")
    suspend fun getUserMessages(@QueryMap params: Map<String, String?>): List<UserMessage>

    /**
     * Returns a UmailSendMessageResponse rather than Unit.
     */
    @FormUrlEncoded
    @POST("services/mailclient/send_message")
    suspend fun sendMail(@FieldMap params: Map<String, String?>): UmailSendMessageResponse

    /**
     * Map values are PrimaryGroup?, so a key whose value is JSON null is kept with a null entry.
     */
    @GET("services/prgroups/groups")
    suspend fun getPrimaryGroups(@QueryMap params: Map<String, String?>): Map<String, PrimaryGroup?>

    // grades-courses-tests-users
    @FormUrlEncoded
    @POST("services/oauth/request_token")
    suspend fun getOauthRequestToken(@FieldMap params: Map<String, String?>): String

    /**
     * In the OAuth 1.0a flow this follows getOauthRequestToken and the user's authorization of
     * that request token. Like it, the reply is taken as a raw String.
     */
    @FormUrlEncoded
    @POST("services/oauth/access_token")
    suspend fun getOauthAccessToken(@FieldMap params: Map<String, String?>): String

    @GET("services/courses/course_edition")
    suspend fun getCourseEdition(@QueryMap params: Map<String, String?>): CourseEdition

    /**
     * The result is a map, with one CourseUnit per key of the returned object.
     */
    @GET("services/courses/units")
    suspend fun getCourseUnit(@QueryMap params: Map<String, String?>): Map<String, CourseUnit>

    /**
     * UserCourses.courseEditions holds Courses lists under string keys, and each
     * Courses.userGroups holds Group objects, the type getGroup returns.
     */
    @GET("services/courses/user")
    suspend fun getUserCourses(@QueryMap params: Map<String, String?>): UserCourses

    /**
     * Two levels of keyed objects with String leaves, so any number in them stays text until the
     * caller converts it.
     */
    @GET("services/courses/user_ects_points")
    suspend fun getUserEctsPoints(@QueryMap params: Map<String, String?>): Map<String, Map<String, String>>

    /**
     * Yields one page whose items are Course objects, not the Courses type of getUserCourses.
     */
    @GET("services/courses/search")
    suspend fun searchCourses(@QueryMap params: Map<String, String?>): CoursesSearch

    /**
     * Same ExamReport result as getExamrep, but through the grades module.
     */
    @GET("services/grades/exam")
    suspend fun getExam(@QueryMap params: Map<String, String?>): ExamReport

    @GET("services/grades/grade")
    suspend fun getGrade(@QueryMap params: Map<String, String?>): Grade

    /**
     * Two levels of JSON object keys, then an ExamReport array at each leaf. An empty top-level
     * object gives an empty map.
     */
    @GET("services/grades/terms2")
    suspend fun getGrades(@QueryMap params: Map<String, String?>): Map<String, Map<String, List<ExamReport>>>

    @GET("services/grades/grade_type")
    suspend fun getGradeType(@QueryMap params: Map<String, String?>): GradeType

    /**
     * Elements are Grade?, so a JSON null inside the array is kept as a null entry instead of
     * failing the decode.
     */
    @GET("services/grades/latest")
    suspend fun getLatestGrade(@QueryMap params: Map<String, String?>): List<Grade?>

    /**
     * Examinee and grader views both decode into List<ExamReport>.
     */
    @GET("services/examrep/examinee_exams")
    suspend fun getExamineeExams(@QueryMap params: Map<String, String?>): List<ExamReport>

    @GET("services/examrep/grader_exams")
    suspend fun getGraderExams(@QueryMap params: Map<String, String?>): List<ExamReport>

    @GET("services/examrep/session")
    suspend fun getSession(@QueryMap params: Map<String, String?>): Session

    @GET("services/theses/diploma_exam_report")
    suspend fun getDiplomaExamReport(@QueryMap params: Map<String, String?>): DiplomaExamReport

    /**
     * Returns a list of the DiplomaExamReport type, while signDiplomaExamReport returns Unit.
     */
    @GET("services/theses/signable_diploma_exam_reports")
    suspend fun getSignableDiplomaExamReports(@QueryMap params: Map<String, String?>): List<DiplomaExamReport>

    @FormUrlEncoded
    @POST("services/theses/sign_diploma_exam_report")
    suspend fun signDiplomaExamReport(@FieldMap params: Map<String, String?>)

    @GET("services/progs/programmes")
    suspend fun getProgrammesInfo(@QueryMap params: Map<String, String?>): Map<String, Programme>

    /**
     * The terms module has three shapes: a single Term here, a keyed map from getTerms and a list
     * from searchTerms.
     */
    @GET("services/terms/term")
    suspend fun getTerm(@QueryMap params: Map<String, String?>): Term

    @GET("services/terms/terms")
    suspend fun getTerms(@QueryMap params: Map<String, String?>): Map<String, Term>

    @GET("services/terms/search")
    suspend fun searchTerms(@QueryMap params: Map<String, String?>): List<Term>


    /**
     * Elements are TimetableCourseEdition, not the Timetable type of the other timetable calls.
     */
    @GET("services/tt/course_edition")
    suspend fun getCourseTimetable(@QueryMap params: Map<String, String?>): List<TimetableCourseEdition>

    @GET("services/tt/staff")
    suspend fun getStaffTimetable(@QueryMap params: Map<String, String?>): List<Timetable>

    /**
     * Same path as getTimetable, but a GET with query parameters and a non-null list, so an empty
     * body throws here where getTimetable returns null.
     */
    @GET("services/tt/user")
    suspend fun getUserTimetable(@QueryMap params: Map<String, String?>): List<Timetable>

    /**
     * A keyed object of users decodes into Map<String, User>.
     */
    @GET("services/users/users")
    suspend fun getUsersInfo(@QueryMap params: Map<String, String?>): Map<String, User>

    @GET("services/users/search2")
    suspend fun searchUsers(@QueryMap params: Map<String, String?>): UsersSearch

    /**
     * Posts the token to fcm/register_token and returns Unit.
     */
    @FormUrlEncoded
    @POST("services/fcm/register_token")
    suspend fun sendFcmToken(@FieldMap params: Map<String, String?>)

    /**
     * Posts to belnevik/update_node, and the result is Unit.
     */
    @FormUrlEncoded
    @POST("services/belnevik/update_node")
    suspend fun changeNodeVisibility(@FieldMap params: Map<String, String?>)

    /**
     * getTestsNode and getTestsNode2 call the same path, so one response body is read either as
     * TestNode or as TestNode2, depending on which method is used.
     */
    @GET("services/belnevik/node")
    suspend fun getTestsNode(@QueryMap params: Map<String, String?>): TestNode

    @GET("services/belnevik/node")
    suspend fun getTestsNode2(@QueryMap params: Map<String, String?>): TestNode2

    /**
     * Map values are TestNode?, so a key with a JSON null value yields a null entry.
     */
    @GET("services/belnevik/nodes")
    suspend fun getTestsRootNodes(@QueryMap params: Map<String, String?>): Map<String, TestNode?>

    @GET("services/belnevik/node_stats")
    suspend fun getTestsNodeStats(@QueryMap params: Map<String, String?>): List<TestNodeStats>

    @GET("services/belnevik/participant")
    suspend fun getStudentTestsList(@QueryMap params: Map<String, String?>): UserTests

    /**
     * Nullable list, so an empty body returns null here, while getLecturerTestsList would throw.
     */
    @GET("services/belnevik/examinee")
    suspend fun getExamineeTestsList(@QueryMap params: Map<String, String?>): List<CourseTest>?

    @GET("services/belnevik/lecturer")
    suspend fun getLecturerTestsList(@QueryMap params: Map<String, String?>): List<CourseTest>

    @GET("services/belnevik/user_grade")
    suspend fun getStudentTestGrade(@QueryMap params: Map<String, String?>): StudentTestGrade

    @GET("services/belnevik/user_point")
    suspend fun getStudentTestPoint(@QueryMap params: Map<String, String?>): StudentTestPoint

    /**
     * Grade and points are written by separate calls, and both return Unit.
     */
    @FormUrlEncoded
    @POST("services/belnevik/set_student_grade")
    suspend fun setTestStudentGrade(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/belnevik/set_student_points")
    suspend fun setTestStudentPoints(@FieldMap params: Map<String, String?>)

    // registrations-meetings-surveys-payments-cards-documents
    @GET("services/adm_documents/user_documents")
    suspend fun getAdministrativeDocuments(@QueryMap params: Map<String, String?>): List<AdministrativeDocument>

    /**
     * Calls events/search and returns EventData objects.
     */
    @GET("services/events/search")
    suspend fun searchStatements(@QueryMap params: Map<String, String?>): List<EventData>

    @GET("services/mcards/mcard")
    suspend fun getMCard(@QueryMap params: Map<String, String?>): MCard

    /**
     * Returns the same OrderRequestStatus type as revokeMCard.
     */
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

    /**
     * Decoded as Timetable, unlike the other meeting-date calls that return MeetingDate.
     */
    @GET("services/meetings/group_meeting_dates")
    suspend fun getGroupMeetingDates(@QueryMap params: Map<String, String?>): List<Timetable>

    /**
     * Returns MeetingDate elements despite the calendar_timetable path.
     */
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

    /**
     * sign_up and sign_off both return Unit, so the user's state for the meeting is only seen by
     * reading it again.
     */
    @FormUrlEncoded
    @POST("services/meetings/sign_up")
    suspend fun meetingSignUp(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/meetings/sign_off")
    suspend fun meetingSignOff(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/meetings/sign_up_user")
    suspend fun signUpSpecificUserForMeeting(@FieldMap params: Map<String, String?>)

    /**
     * A separate path, sign_up_external, from sign_up_user, which signs up a specific user.
     */
    @FormUrlEncoded
    @POST("services/meetings/sign_up_external")
    suspend fun meetingSignUpForMeetingNonUsosPerson(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/meetings/reject_participant")
    suspend fun rejectMeetingParticipant(@FieldMap params: Map<String, String?>)

    /**
     * Each Payment's state decodes from snake_case strings into PaymentState, and its remittances
     * use the same Remittance type that getUserRemittances returns.
     */
    @GET("services/payments/user_payments")
    suspend fun getUserPayments(@QueryMap params: Map<String, String?>): List<Payment>

    @GET("services/payments/user_remittances")
    suspend fun getUserRemittances(@QueryMap params: Map<String, String?>): List<Remittance>

    /**
     * Returns Unit. Payment objects already read keep their old state and chosenInstallmentPlan
     * until they are fetched again.
     */
    @FormUrlEncoded
    @POST("services/payments/choose_installment_plan")
    suspend fun chooseInstallmentPlan(@FieldMap params: Map<String, String?>)

    @GET("services/registrations/user_registrations")
    suspend fun getUserCoursesRegistrations(@QueryMap params: Map<String, String?>): List<RegistrationForCourses>

    @GET("services/registrations/token_registration_rounds")
    suspend fun getTokenRegistrationRounds(@QueryMap params: Map<String, String?>): List<TokenRegistrationRound>

    /**
     * Same element type as getCoursesCart: CourseRegistrationDetails.
     */
    @GET("services/registrations/round_courses")
    suspend fun getRegistrationRoundCourses(@QueryMap params: Map<String, String?>): List<CourseRegistrationDetails>

    @GET("services/registrations/courses_cart")
    suspend fun getCoursesCart(@QueryMap params: Map<String, String?>): List<CourseRegistrationDetails>

    /**
     * Register and unregister both return Unit, so the cart and registrations must be read again
     * to see the change.
     */
    @FormUrlEncoded
    @POST("services/registrations/register_course")
    suspend fun registrationCoursesRegister(@FieldMap params: Map<String, String?>)

    @FormUrlEncoded
    @POST("services/registrations/unregister_course")
    suspend fun registrationCoursesUnregister(@FieldMap params: Map<String, String?>)

    @GET("services/surveys/survey")
    suspend fun getSurvey(@QueryMap params: Map<String, String?>): Survey

    /**
     * A keyed object of surveys becomes Map<String, Survey>.
     */
    @GET("services/surveys/surveys")
    suspend fun getSurveys(@QueryMap params: Map<String, String?>): Map<String, Survey>

    /**
     * Nullable list, so an empty body gives null, while getSurveysToFill would throw on one.
     */
    @GET("services/surveys/surveys_about_me")
    suspend fun getSurveysAboutMe(@QueryMap params: Map<String, String?>): List<Survey>?

    @GET("services/surveys/surveys_to_fill")
    suspend fun getSurveysToFill(@QueryMap params: Map<String, String?>): List<Survey>

    /**
     * Submits answers as form fields and returns Unit.
     */
    @FormUrlEncoded
    @POST("services/surveys/fill_out")
    suspend fun fillSurvey(@FieldMap params: Map<String, String?>)
}
