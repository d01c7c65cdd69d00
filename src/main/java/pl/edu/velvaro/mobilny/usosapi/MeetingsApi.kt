package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.edu.velvaro.mobilny.entities.tt.Timetable

/*
 * services/meetings: consultation meetings, their dates and participants. Meetings, dates and
 * participants keep each field in an ApiField, so every field the screens read is asked for.
 */

private const val USER_FIELDS = "id|first_name|last_name|sex|titles|email|student_number|photo_urls"
private const val MEETING_FIELDS = "id|name|comment|open|state|substantiation_mode|can_i_attend|soonest_datetime|" +
        "auto_accept|faculty[id|name]|term[id|name|order_key]|lecturer[$USER_FIELDS]|" +
        "groups[course_unit_id|course_id|course_name|class_type|group_number|term_id]"
private const val MEETING_DATE_FIELDS = "id|registration_start_time|registration_end_time|start_time|end_time|" +
        "seats_limit|reserve_seats_limit|accepted_participants_count|waiting_participants_count|user_status|" +
        "comment|can_i_sign_up|can_i_sign_out|room[id|number|building[id|name|location]]|meeting[$MEETING_FIELDS]"
private const val PARTICIPANT_FIELDS = "id|is_external|user[$USER_FIELDS]|external_first_name|external_last_name|" +
        "external_email|external_contact|status|is_reserve|lecturer_actions|user_actions|number_in_queue|" +
        "substantiation[id|name|message]|rejection_substantiation[id|name|message]|substantiation_message|" +
        "rejection_substantiation_message|meeting_date[$MEETING_DATE_FIELDS]"

/** The fields of a substantiation the lists show (Substantiation.defaultFields). */
@Suppress("UNCHECKED_CAST")
private fun substantiationFields() =
    (SubstantiationDefaultFieldsGetter(Substantiation) as List<Selector<*, *>>).joinToString("|") { it.toFieldsParam() }

/** One meeting with the fields MeetingSelectors lists and its lecturer. */
suspend fun getMeeting(meetingId: String): Meeting =
    asyncApiCall(UsosApiService::getMeeting, mapOf(
        "meeting_id" to meetingId,
        "fields" to (MeetingSelectors.instance(Meeting) + Meeting.lecturer(listOf("id"))).joinToString("|") { it.toFieldsParam() }
    ))

/** The meetings held for a course. */
suspend fun getCourseMeetings(courseId: String): List<Meeting> =
    asyncApiCall(UsosApiService::getCourseMeetings, mapOf("course_id" to courseId, "fields" to MEETING_FIELDS))

/** The meetings the signed-in employee holds. */
suspend fun getEmployeeMeetings(): List<Meeting> =
    asyncApiCall(UsosApiService::getEmployeeMeetings, mapOf("fields" to MEETING_FIELDS))

/** The signed-in student's class groups whose courses have meetings. */
suspend fun getCoursesWithMeetings(): List<CourseUnit> =
    asyncApiCall(UsosApiService::getCoursesWithMeetings, mapOf())

/** Every date of a meeting, past ones too. */
suspend fun getAllMeetingDates(meetingId: String): List<MeetingDate> =
    asyncApiCall(UsosApiService::getAllMeetingDates, mapOf("meeting_id" to meetingId, "fields" to MEETING_DATE_FIELDS))

/** The dates of a meeting, as its employee sees them. */
suspend fun getEmployeeMeetingDates(meetingId: String): List<MeetingDate> =
    asyncApiCall(EmployeeMeetingDatesRef.instance::invoke, mapOf("meeting_id" to meetingId, "fields" to MEETING_DATE_FIELDS))

/** The meeting dates of a class group, as timetable activities. */
suspend fun getGroupMeetingDates(courseUnitId: String, groupNumber: String): List<Timetable> =
    asyncApiCall(UsosApiService::getGroupMeetingDates, mapOf("unit_id" to courseUnitId, "group_number" to groupNumber))

/** A user's meeting dates for [daysCount] days from [startDateString] ("yyyy-MM-dd"). */
suspend fun getMeetingCalendarTimetable(userId: String, startDateString: String, daysCount: Int): List<MeetingDate> =
    asyncApiCall(UsosApiService::getMeetingCalendarTimetable, mapOf(
        "user_id" to userId,
        "start" to startDateString,
        "days" to daysCount.toString(),
        "fields" to MEETING_DATE_FIELDS
    ))

/** A participant with the user and the notes about them. */
suspend fun getMeetingParticipant(participantId: String): MeetingParticipant =
    asyncApiCall(MeetingParticipantRef.instance::invoke, mapOf(
        "participant_id" to participantId,
        "fields" to "id|user[$USER_FIELDS|student_programmes[programme[name|faculty[id|logo_urls[50x50]]]|status|admission_date]]|public_notes[${
            MeetingNoteSelectors.instance(MeetingNote).joinToString("|") { it.toFieldsParam() }
        }]|private_notes[${MeetingNote.privateNote.toFieldsParam()}|${MeetingNote.id.toFieldsParam()}]"
    ))

/** Everyone signed up for a meeting date. */
suspend fun getMeetingParticipants(meetingDateId: String): List<MeetingParticipant> =
    asyncApiCall(UsosApiService::getMeetingParticipants, mapOf("meeting_date_id" to meetingDateId, "fields" to PARTICIPANT_FIELDS))

/** The signed-in user's sign-ups. */
suspend fun getMeetingsCart(): List<MeetingParticipant> =
    asyncApiCall(UsosApiService::getMeetingsCart, mapOf("fields" to PARTICIPANT_FIELDS + "|public_notes[${
        MeetingNoteSelectors.instance(MeetingNote).joinToString("|") { it.toFieldsParam() }
    }]"))

/** The reasons a faculty offers for signing up to a meeting. */
suspend fun getMeetingsSubstantiations(facultyId: String): List<Substantiation> =
    asyncApiCall(UsosApiService::getMeetingsSubstantiations, mapOf("faculty_id" to facultyId, "fields" to substantiationFields()))

/** The reasons a faculty offers for rejecting a participant. */
@Suppress("UNCHECKED_CAST")
suspend fun getMeetingRejectionSubstantiations(facultyId: String): List<Substantiation> =
    asyncApiCall(MeetingRejectionSubstantiationsRef, mapOf("faculty_id" to facultyId, "fields" to substantiationFields()))
            as List<Substantiation>

/** Accepts a waiting participant. */
suspend fun acceptMeetingParticipant(participantId: String) {
    asyncApiCall(AcceptMeetingParticipantRef, mapOf("participant_id" to participantId))
}

/**
 * Rejects a participant, with the chosen reason and the employee's [message]; the participant id
 * alone names the meeting date, as for acceptMeetingParticipant.
 */
suspend fun rejectMeetingParticipant(participantId: String?, substantiationId: String?, message: String) {
    asyncApiCall(UsosApiService::rejectMeetingParticipant, mapOf(
        "participant_id" to participantId,
        "substantiation_id" to substantiationId,
        "message" to message
    ))
}

/** Signs the signed-in user up for a meeting date, with a reason and a message. */
suspend fun meetingSignUp(meetingDateId: String, substantiationId: String?, message: String?) {
    asyncApiCall(UsosApiService::meetingSignUp, mapOf(
        "meeting_date_id" to meetingDateId,
        "substantiation_id" to substantiationId,
        "message" to message
    ))
}

/** Signs the signed-in user off a meeting date. */
suspend fun meetingSignOff(meetingDateId: String) {
    asyncApiCall(UsosApiService::meetingSignOff, mapOf("meeting_date_id" to meetingDateId))
}

/** The employee signs a user up for a meeting date, on the list [status] names. */
suspend fun signUpSpecificUserForMeeting(
    userId: String, meetingDateId: String, status: String, substantiationId: String?, message: String?
) {
    asyncApiCall(UsosApiService::signUpSpecificUserForMeeting, mapOf(
        "user_id" to userId,
        "meeting_date_id" to meetingDateId,
        "status" to status,
        "substantiation_id" to substantiationId,
        "message" to message
    ))
}

/** The employee signs up a person who has no account, known by name, e-mail and contact data. */
suspend fun meetingSignUpForMeetingNonUsosPerson(
    meetingDateId: String, firstName: String, lastName: String, status: String, email: String, contact: String,
    substantiationId: String?, message: String?
) {
    asyncApiCall(UsosApiService::meetingSignUpForMeetingNonUsosPerson, mapOf(
        "meeting_date_id" to meetingDateId,
        "first_name" to firstName,
        "last_name" to lastName,
        "status" to status,
        "email" to email,
        "contact" to contact,
        "substantiation_id" to substantiationId,
        "message" to message
    ))
}

/** Saves the employee's note of [noteType] ("public"/"private") about a user in a faculty and term. */
suspend fun meetingsPutNote(facultyId: String, termId: String, userId: String, noteType: String, note: String) {
    asyncApiCall(MeetingsPutNoteRef.instance::invoke, mapOf(
        "faculty_id" to facultyId,
        "term_id" to termId,
        "user_id" to userId,
        "note_type" to noteType,
        "note" to note
    ))
}

/** Deletes a note. */
suspend fun meetingsDeleteNote(noteId: String, noteType: String) {
    asyncApiCall(UsosApiService::meetingsDeleteNote, mapOf("note_id" to noteId, "note_type" to noteType))
}
