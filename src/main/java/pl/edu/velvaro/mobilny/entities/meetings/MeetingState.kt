package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

enum class MeetingState {
    @w_2("active") ACTIVE,
    @w_2("closed") CLOSED,
    @w_2("in_preparation") IN_PREPARATION,
    @w_2("archived") ARCHIVED;

    companion object {
        /**
         * The when lists every state, so adding one won't compile without its English and Polish
         * texts.
         */
        val MeetingState.description: LangDict
            get() = when (this) {
                ACTIVE -> LangDict("Active", "Aktywne")
                CLOSED -> LangDict("Closed", "Zamknięte")
                IN_PREPARATION -> LangDict("In preparation", "W przygotowaniu")
                ARCHIVED -> LangDict("Archived", "Archiwalne")
            }
    }
}
