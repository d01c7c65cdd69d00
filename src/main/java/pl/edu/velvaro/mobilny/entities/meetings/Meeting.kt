/*
 * Models a meeting as returned by the API. Jackson fills each private ApiField from the JSON key
 * in its annotation, and a key missing from the response leaves that field at ApiField.EMPTY.
 * Public read-only properties delegate to these wrappers, so callers read plain values while the
 * wrapper decides what reading an unfilled field gives. The companion pairs each field with a
 * selector used to request that field alone.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every parameter has a default, so a Meeting can be built from a response that carries only the
 * fields a request selected.
 */
data class Meeting(
    @JsonProperty("id")
    private val apiId : ApiField<String> = ApiField.EMPTY,
    @JsonProperty("open")
    private val apiOpen : ApiField<Boolean> = ApiField.EMPTY,
    @JsonProperty("faculty")
    private val apiFaculty : ApiField<Unit> = ApiField.EMPTY,
    @JsonProperty("can_i_attend")
    private val apiCanIAttend : ApiField<Boolean> = ApiField.EMPTY,
    @JsonProperty("state")
    private val apiState : ApiField<MeetingState> = ApiField.EMPTY,
    @JsonProperty("name")
    private val apiName : ApiField<LangDict> = ApiField.EMPTY,
    @JsonProperty("substantiation_mode")
    private val apiSubstantiationChoiceMode : ApiField<SubstantiationChoiceMode> = ApiField.EMPTY,
    @JsonProperty("comment")
    private val apiComment : ApiField<LangDict> = ApiField.EMPTY,
    @JsonProperty("lecturer")
    private val apiLecturer : ApiField<User> = ApiField.EMPTY,
    @JsonProperty("soonest_datetime")
    private val apiSoonestDatetime : ApiField<String> = ApiField.EMPTY,
    @JsonProperty("term")
    private val apiTerm : ApiField<Term> = ApiField.EMPTY,
    @JsonProperty("auto_accept")
    private val apiAutoAccept : ApiField<Boolean> = ApiField.EMPTY,
    @JsonProperty("groups")
    private val apiGroups : ApiField<List<Group>> = ApiField.EMPTY
) : Serializable
{
    // Each property uses the matching ApiField as its delegate, so its type comes from that
    // field's type parameter.
    val id by apiId
    val open by apiOpen
    val faculty by apiFaculty
    val canIAttend by apiCanIAttend
    val state by apiState
    val name by apiName
    val substantiationChoiceMode by apiSubstantiationChoiceMode
    val comment by apiComment
    val lecturer by apiLecturer
    val soonestDatetime by apiSoonestDatetime
    val term by apiTerm
    val autoAccept by apiAutoAccept
    val groups by apiGroups

    // Selectors for requesting single fields of a meeting from the API
    companion object : Selectable<Meeting>
    {
        /**
         * Selectors reach the private api fields through property references, which compiles
         * because the companion is nested inside Meeting.
         */
        val id
            = simpleSelector(Meeting::apiId)

        val open
            = simpleSelector(Meeting::apiOpen)

        /**
         * faculty, lecturer, term and groups, the fields holding other entities or a list of them,
         * use legacySelector, while plain-valued fields use simpleSelector.
         */
        val faculty
            = legacySelector(Meeting::apiFaculty)

        val canIAttend
            = simpleSelector(Meeting::apiCanIAttend)

        val state
            = simpleSelector(Meeting::apiState)

        val name
            = simpleSelector(Meeting::apiName)

        val substantiationChoiceMode
            = simpleSelector(Meeting::apiSubstantiationChoiceMode)

        val comment
            = simpleSelector(Meeting::apiComment)

        val lecturer
            = legacySelector(Meeting::apiLecturer)

        val soonestDatetime
            = simpleSelector(Meeting::apiSoonestDatetime)

        val term
            = legacySelector(Meeting::apiTerm)

        val autoAccept
            = simpleSelector(Meeting::apiAutoAccept)

        /**
         * A new field needs a constructor parameter, a delegated property and a selector here to
         * be both readable and requestable.
         */
        val groups
            = legacySelector(Meeting::apiGroups)
    }
}
