package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.ApiEnum

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Used as an ApiEnum; the JsonProperty strings are the lowercase constant names.
 */
enum class NoteType : ApiEnum<NoteType> {
    @JsonProperty("public") PUBLIC,
    @JsonProperty("private") PRIVATE;
}
