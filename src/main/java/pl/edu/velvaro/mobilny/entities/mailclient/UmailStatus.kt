/*
 * Lists the message states the API sends, each bound to its lowercase JSON string, and maps each
 * state to a label pair.
 */
package pl.edu.velvaro.mobilny.entities.mailclient

import pl.edu.velvaro.mobilny.entities.ApiEnum
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Possible values for the status of a message.
 */
enum class UmailStatus : ApiEnum<UmailStatus> {

    @JsonProperty("draft") DRAFT,

    @JsonProperty("error") ERROR,

    @JsonProperty("sent") SENT,

    @JsonProperty("pending") PENDING;

    companion object {
        /**
         * This is an extension declared inside the companion, so callers need it in scope, and the
         * exhaustive when makes any new constant need a label here.
         */
        fun UmailStatus.getValue(): LangDict =
            when (this) {
                DRAFT -> LangDict("Draft", "Szkic")
                ERROR -> LangDict("Error", "Błąd")
                SENT -> LangDict("Sent", "Wysłano")
                PENDING -> LangDict("Waiting", "Oczekuje")
            }
    }
}
