package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

import t1.w_2

/**
 * Response to sending a message, holding the id of the message.
 */
data class UmailSendMessageResponse(
    @w_2("message_id") var messageId: String? = null
) : Serializable
