package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Response to sending a message, holding the id of the message.
 */
data class UmailSendMessageResponse(
    @JsonProperty("message_id") var messageId: String? = null
) : Serializable
