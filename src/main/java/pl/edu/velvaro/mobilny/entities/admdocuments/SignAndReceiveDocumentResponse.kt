/*
 * Holds the outcome of a sign-and-receive request, read by Jackson and Serializable.
 */
package pl.edu.velvaro.mobilny.entities.admdocuments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * If a key is absent, failureCount stays 0 and status stays OK.
 */
data class SignAndReceiveDocumentResponse (
        @JsonProperty("receive_trials")
        var failureCount: Int = 0,
        var status: ReceivingStatus? = ReceivingStatus.OK,
        var message: LangDict? = null
) : Serializable
