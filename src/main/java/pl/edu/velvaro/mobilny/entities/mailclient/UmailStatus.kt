package pl.edu.velvaro.mobilny.entities.mailclient

import pl.edu.velvaro.mobilny.entities.ApiEnum
import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

/**
 * Possible values for the status of a message.
 */
enum class UmailStatus : ApiEnum<UmailStatus> {

    @w_2("draft") DRAFT,

    @w_2("error") ERROR,

    @w_2("sent") SENT,

    @w_2("pending") PENDING;

    companion object {
        /**
         * The when lists every constant with no else branch, so adding a status will not compile
         * until it gets a label here.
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
