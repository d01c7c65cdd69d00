/*
 * Lists the states a meeting can be in, each with its JSON string, and gives every state a label
 * with English then Polish text.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

enum class MeetingState {
    @JsonProperty("active") ACTIVE,
    @JsonProperty("closed") CLOSED,
    @JsonProperty("in_preparation") IN_PREPARATION,
    @JsonProperty("archived") ARCHIVED;

    companion object {
        /**
         * This extension is declared inside the companion, so it must be imported before
         * state.description compiles elsewhere; since the when has no else, a new constant needs
         * its own label.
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
