/*
 * Models one meeting participant as received from the API. Each field is held in a private
 * ApiField whose wire name is given by @ApiFieldName, and a public property of the same name reads
 * that field through Kotlin property delegation. The companion object is this type's Selectable
 * and pairs each backing field with a selector. Scalar fields use simpleSelector, nested entities
 * pass their own companion (MeetingDate, MeetingNote, Substantiation), and user uses
 * legacySelector. The computed properties email and listType derive their values from the stored
 * fields, so adding a field means adding its constructor parameter, selector and delegated
 * property together.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.complexSelector
import pl.edu.velvaro.mobilny.entities.complexSelectorList
import pl.edu.velvaro.mobilny.entities.complexSelectorNullable
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.users.User
import serialization.ApiFieldName

/**
 * Every parameter defaults to ApiField.EMPTY, so a participant can be built from a response that
 * carries any subset of these fields.
 */
data class MeetingParticipant(
    @ApiFieldName("id")
    private val apiId: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("meeting_date")
    private val apiMeetingDate: ApiField<MeetingDate> = ApiField.EMPTY,

    @ApiFieldName("is_external")
    private val apiIsExternal: ApiField<Boolean> = ApiField.EMPTY,

    @ApiFieldName("user")
    private val apiUser: ApiField<User> = ApiField.EMPTY,

    @ApiFieldName("external_first_name")
    private val apiExternalFirstName: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("external_last_name")
    private val apiExternalLastName: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("external_email")
    private val apiExternalEmail: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("external_contact")
    private val apiExternalContact: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("status")
    private val apiStatus: ApiField<Status> = ApiField.EMPTY,

    @ApiFieldName("is_reserve")
    private val apiIsReserve: ApiField<Boolean> = ApiField.EMPTY,

    @ApiFieldName("lecturer_actions")
    private val apiLecturerActions: ApiField<List<Action>> = ApiField.EMPTY,

    @ApiFieldName("user_actions")
    private val apiUserActions: ApiField<List<Action>> = ApiField.EMPTY,

    @ApiFieldName("number_in_queue")
    private val apiNumberInQueue: ApiField<Int?> = ApiField.EMPTY,

    @ApiFieldName("public_notes")
    private val apiPublicNotes: ApiField<List<MeetingNote>> = ApiField.EMPTY,

    @ApiFieldName("private_notes")
    private val apiPrivateNotes: ApiField<List<MeetingNote>> = ApiField.EMPTY,

    @ApiFieldName("substantiation")
    private val apiSubstantiation: ApiField<Substantiation?> = ApiField.EMPTY,

    @ApiFieldName("rejection_substantiation")
    private val apiRejectionSubstantiation: ApiField<Substantiation?> = ApiField.EMPTY,

    @ApiFieldName("substantiation_message")
    private val apiSubstantiationMessage: ApiField<String?> = ApiField.EMPTY,

    @ApiFieldName("rejection_substantiation_message")
    private val apiRejectionSubstantiationMessage: ApiField<String?> = ApiField.EMPTY
) : Serializable {
    // Selectors take references to the private ApiField properties, not the public ones. Nested
    // types hand over their companion so selection can continue into them, and the List and
    // Nullable variants match fields typed List<...> or ...?.
    companion object : Selectable<MeetingParticipant> {
        val id = simpleSelector(MeetingParticipant::apiId)
        val meetingDate = complexSelector(MeetingParticipant::apiMeetingDate, MeetingDate)
        val isExternal = simpleSelector(MeetingParticipant::apiIsExternal)
        val user = legacySelector(MeetingParticipant::apiUser)
        val externalFirstName = simpleSelector(MeetingParticipant::apiExternalFirstName)
        val externalLastName = simpleSelector(MeetingParticipant::apiExternalLastName)
        val externalEmail = simpleSelector(MeetingParticipant::apiExternalEmail)
        val externalContact = simpleSelector(MeetingParticipant::apiExternalContact)
        val status = simpleSelector(MeetingParticipant::apiStatus)
        val isReserve = simpleSelector(MeetingParticipant::apiIsReserve)
        val lecturerActions = simpleSelector(MeetingParticipant::apiLecturerActions)
        val userActions = simpleSelector(MeetingParticipant::apiUserActions)
        val numberInQueue = simpleSelector(MeetingParticipant::apiNumberInQueue)
        val publicNotes = complexSelectorList(MeetingParticipant::apiPublicNotes, MeetingNote)
        val privateNotes = complexSelectorList(MeetingParticipant::apiPrivateNotes, MeetingNote)
        val substantiation = complexSelectorNullable(MeetingParticipant::apiSubstantiation, Substantiation)
        val rejectionSubstantiation = complexSelectorNullable(MeetingParticipant::apiRejectionSubstantiation, Substantiation)
        val substantiationMessage = simpleSelector(MeetingParticipant::apiSubstantiationMessage)
        val rejectionSubstantiationMessage = simpleSelector(MeetingParticipant::apiRejectionSubstantiationMessage)
    }

    // Each public property delegates to its ApiField, so every read goes through the ApiField's
    // getValue and has that field's type argument as its type.
    val id by apiId
    val meetingDate by apiMeetingDate
    val isExternal by apiIsExternal
    // External participants carry their own address, others use the linked user's
    val email
        get() = if (isExternal) externalEmail else user?.email
    // The email getter above reads user even though user is declared later. This works because
    // getters run only on access, after construction has finished.
    val user by apiUser
    val externalFirstName by apiExternalFirstName
    val externalLastName by apiExternalLastName
    val externalEmail by apiExternalEmail
    val externalContact by apiExternalContact
    val status by apiStatus
    val isReserve by apiIsReserve
    // Waiting participants go to the reserve list, rejected ones to their own list
    val listType
        get() = when (status) {
            // Only status decides the list. For example, status WAITING gives RESERVE even when
            // isReserve is false, and any status other than WAITING or REJECTED falls to MAIN.
            Status.WAITING -> ListType.RESERVE
            Status.REJECTED -> ListType.REJECTED
            else -> ListType.MAIN
        }
    val lecturerActions by apiLecturerActions
    val userActions by apiUserActions
    // The field is typed Int?, so a present value may still be null.
    val numberInQueue by apiNumberInQueue
    // Both note lists hold MeetingNote values and are reached through complexSelectorList with
    // MeetingNote's companion.
    val publicNotes by apiPublicNotes
    val privateNotes by apiPrivateNotes
    // The nullable type matches complexSelectorNullable in the companion, so a present field may
    // hold no substantiation.
    val substantiation by apiSubstantiation
    val rejectionSubstantiation by apiRejectionSubstantiation
    val substantiationMessage by apiSubstantiationMessage
    val rejectionSubstantiationMessage by apiRejectionSubstantiationMessage
}
