/*
 * Models one scheduled date of a meeting as exchanged with an API. The ApiFieldName annotations
 * map JSON keys onto private ApiField wrappers, and public read-only properties delegate to those
 * wrappers. A companion object builds one selector per field from references to the private
 * properties. Every field defaults to ApiField.EMPTY, so an instance can be built from any subset
 * of keys.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.complexSelector
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.geo.Room

import json.ApiFieldName

/**
 * Because this is a data class, the generated equals, hashCode, toString and copy use only the
 * private ApiField constructor parameters, not the delegated public properties. Serializable also
 * requires each wrapped value type to be serializable at runtime.
 */
data class MeetingDate(
    @ApiFieldName("id")
    private val apiId: ApiField<String> = ApiField.EMPTY,
    @ApiFieldName("registration_start_time")
    private val apiRegistrationStartTime: ApiField<String> = ApiField.EMPTY,
    @ApiFieldName("registration_end_time")
    private val apiRegistrationEndTime: ApiField<String> = ApiField.EMPTY,
    @ApiFieldName("start_time")
    private val apiStartTime: ApiField<String> = ApiField.EMPTY,
    @ApiFieldName("end_time")
    private val apiEndTime: ApiField<String> = ApiField.EMPTY,
    @ApiFieldName("seats_limit")
    private val apiSeatsLimit: ApiField<Int> = ApiField.EMPTY,
    @ApiFieldName("reserve_seats_limit")
    private val apiReserveSeatsLimit: ApiField<Int> = ApiField.EMPTY,
    @ApiFieldName("accepted_participants_count")
    private val apiAcceptedParticipantsCount: ApiField<Int> = ApiField.EMPTY,
    @ApiFieldName("waiting_participants_count")
    private val apiWaitingParticipantsCount: ApiField<Int> = ApiField.EMPTY,
    @ApiFieldName("user_status")
    private val apiUserStatus: ApiField<Status> = ApiField.EMPTY,
    @ApiFieldName("comment")
    private val apiComment: ApiField<LangDict> = ApiField.EMPTY,
    @ApiFieldName("meeting")
    private val apiMeeting: ApiField<Meeting> = ApiField.EMPTY,
    @ApiFieldName("room")
    private val apiRoom: ApiField<Room> = ApiField.EMPTY,
    @ApiFieldName("can_i_sign_up")
    private val apiCanISignUp: ApiField<Boolean> = ApiField.EMPTY,
    @ApiFieldName("can_i_sign_out")
    private val apiCanISignOut: ApiField<Boolean> = ApiField.EMPTY
) : Serializable {
    // Delegation with by means ApiField must supply a getValue operator. Every read goes through
    // that operator, and each public property's type is inferred from its return type.
    val id by apiId
    val registrationStartTime by apiRegistrationStartTime
    val registrationEndTime by apiRegistrationEndTime
    val startTime by apiStartTime
    val endTime by apiEndTime
    val seatsLimit by apiSeatsLimit
    val reserveSeatsLimit by apiReserveSeatsLimit
    val acceptedParticipantsCount by apiAcceptedParticipantsCount
    val waitingParticipantsCount by apiWaitingParticipantsCount
    val userStatus by apiUserStatus
    val comment by apiComment
    val meeting by apiMeeting
    val room by apiRoom
    val canISignUp by apiCanISignUp
    val canISignOut by apiCanISignOut

    // The companion shares its member names with the instance properties, but the scopes differ:
    // MeetingDate.id is a selector, while someDate.id is a value. As a Selectable, the companion
    // can be passed by the class name alone, as Meeting is on the meeting line.
    companion object : Selectable<MeetingDate> {
        val id = MeetingDate::apiId.simpleSelector()
        val registrationStartTime = MeetingDate::apiRegistrationStartTime.simpleSelector()
        val registrationEndTime = MeetingDate::apiRegistrationEndTime.simpleSelector()
        val startTime = MeetingDate::apiStartTime.simpleSelector()
        val endTime = MeetingDate::apiEndTime.simpleSelector()
        val seatsLimit = MeetingDate::apiSeatsLimit.simpleSelector()
        val reserveSeatsLimit = MeetingDate::apiReserveSeatsLimit.simpleSelector()
        val acceptedParticipantsCount = MeetingDate::apiAcceptedParticipantsCount.simpleSelector()
        val waitingParticipantsCount = MeetingDate::apiWaitingParticipantsCount.simpleSelector()
        val userStatus = MeetingDate::apiUserStatus.simpleSelector()
        val comment = MeetingDate::apiComment.simpleSelector()
        /**
         * Only this field passes another type's companion, Meeting, to its selector builder. The
         * scalar fields use simpleSelector with no argument.
         */
        val meeting = MeetingDate::apiMeeting.complexSelector(Meeting)
        /**
         * Room is the only field built with legacySelector, so it goes through a different builder
         * from meeting even though both wrap an entity.
         */
        val room = MeetingDate::apiRoom.legacySelector()
        val canISignUp = MeetingDate::apiCanISignUp.simpleSelector()
        val canISignOut = MeetingDate::apiCanISignOut.simpleSelector()
    }
}
