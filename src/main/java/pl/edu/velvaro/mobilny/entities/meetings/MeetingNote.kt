/*
 * Models a meeting note read from JSON: each key fills a private ApiField, and a public property
 * with the same meaning reads that field by delegation. Every parameter defaults to
 * ApiField.EMPTY, so a note can be built with any subset of keys. The companion is a Selectable of
 * MeetingNote offering one selector per field, using simpleSelector for string fields and
 * legacySelector for the faculty, term and user objects.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

data class MeetingNote(
        @JsonProperty("id")
        private val apiId: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("faculty")
        private val apiFaculty: ApiField<Unit> = ApiField.EMPTY,
        @JsonProperty("term")
        private val apiTerm: ApiField<Term> = ApiField.EMPTY,
        @JsonProperty("user")
        private val apiUser: ApiField<User> = ApiField.EMPTY,
        @JsonProperty("creation_date")
        private val apiCreationDate: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("private_note")
        private val apiPrivateNote: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("public_note")
        private val apiPublicNote: ApiField<String> = ApiField.EMPTY
) : Serializable {
    /**
     * A read goes through the ApiField delegate, so what it gives for a field left as EMPTY is
     * decided by ApiField, not by this class.
     */
    val id: String by apiId
    val faculty: Unit by apiFaculty
    val term: Term by apiTerm
    val user: User by apiUser
    val creationDate: String by apiCreationDate
    val privateNote: String by apiPrivateNote
    val publicNote: String by apiPublicNote

    companion object : Selectable<MeetingNote> {
        /**
         * Written as MeetingNote.id, these names resolve to the companion's selectors, while on an
         * instance the same names resolve to the delegated properties.
         */
        val id = simpleSelector(MeetingNote::apiId)
        val faculty = legacySelector(MeetingNote::apiFaculty)
        val term = legacySelector(MeetingNote::apiTerm)
        val user = legacySelector(MeetingNote::apiUser)
        val creationDate = simpleSelector(MeetingNote::apiCreationDate)
        val privateNote = simpleSelector(MeetingNote::apiPrivateNote)
        val publicNote = simpleSelector(MeetingNote::apiPublicNote)
    }
}
