/*
 * Holds one mail message. Each of its six values is wrapped in an ApiField, tagged with its API
 * field name, and set to EMPTY when not supplied. The companion object builds a selector for each
 * private field, and the public properties read their values by delegating to the same fields.
 */
package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.simpleSelector

import serialization.ApiFieldName

/**
 * Java serialization of an instance succeeds only if the ApiField values it holds, including any
 * UmailStatus, are themselves serializable.
 */
data class UserMessage(
        @ApiFieldName("id")
        private val apiId: ApiField<String> = ApiField.EMPTY,

        @ApiFieldName("subject")
        private val apiSubject: ApiField<String> = ApiField.EMPTY,

        @ApiFieldName("status")
        private val apiStatus: ApiField<UmailStatus> = ApiField.EMPTY,

        @ApiFieldName("date")
        private val apiDate: ApiField<String> = ApiField.EMPTY,

        @ApiFieldName("content")
        private val apiContent: ApiField<String> = ApiField.EMPTY,

        @ApiFieldName("send_to_myself")
        private val apiSendToMyself: ApiField<Boolean> = ApiField.EMPTY
) : Serializable {

    /**
     * The selectors take references to the private properties, so adding a field means adding a
     * selector here and a delegated property below.
     */
    companion object : Selectable<UserMessage> {
        val id = simpleSelector(UserMessage::apiId)
        val subject = simpleSelector(UserMessage::apiSubject)
        val status = simpleSelector(UserMessage::apiStatus)
        val date = simpleSelector(UserMessage::apiDate)
        val content = simpleSelector(UserMessage::apiContent)
        val sendToMyself = simpleSelector(UserMessage::apiSendToMyself)
    }

    /**
     * Each read is passed to the ApiField's delegate, so what a property returns for an EMPTY
     * field is decided by ApiField.
     */
    val id by apiId
    val subject by apiSubject
    val status by apiStatus
    val date by apiDate
    val content by apiContent
    val sendToMyself by apiSendToMyself
}
