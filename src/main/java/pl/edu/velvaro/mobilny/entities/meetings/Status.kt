/*
 * Models a registration status as an ApiEnum with JSON strings. A bilingual label extension takes
 * a nullable receiver, so a status that is absent still gets text.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.ApiEnum
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

enum class Status : ApiEnum<Status> {
    @JsonProperty("accepted") ACCEPTED,
    @JsonProperty("rejected") REJECTED,
    @JsonProperty("waiting") WAITING,
    @JsonProperty("token_created") TOKEN_CREATED;


    companion object {
        // A missing status means the user has not registered yet
        val Status?.description: LangDict
            get() = when (this) {
                // The null branch, together with the four constants, makes the when exhaustive
                // over a nullable subject, so calling description on a null Status? returns this
                // label instead of failing.
                null -> LangDict("Not yet registered", "Nie zarejestrowany")
                ACCEPTED -> LangDict("Accepted", "Zaakceptowany")
                WAITING -> LangDict("Waiting", "Oczekujący")
                REJECTED -> LangDict("Rejected", "Odrzucony")
                TOKEN_CREATED -> LangDict("Token created", "Utworzono token")
            }
    }
}
