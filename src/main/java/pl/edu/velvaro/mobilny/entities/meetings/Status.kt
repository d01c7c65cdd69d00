package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.ApiEnum
import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

enum class Status : ApiEnum<Status> {
    @w_2("accepted") ACCEPTED,
    @w_2("rejected") REJECTED,
    @w_2("waiting") WAITING,
    @w_2("token_created") TOKEN_CREATED;


    companion object {
        // A missing status means the user has not registered yet
        val Status?.description: LangDict
            get() = when (this) {
                null -> LangDict("Not yet registered", "Nie zarejestrowany")
                ACCEPTED -> LangDict("Accepted", "Zaakceptowany")
                WAITING -> LangDict("Waiting", "Oczekujący")
                REJECTED -> LangDict("Rejected", "Odrzucony")
                TOKEN_CREATED -> LangDict("Token created", "Utworzono token")
            }
    }
}
