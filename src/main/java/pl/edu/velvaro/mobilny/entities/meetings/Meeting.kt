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

import t1.w_2

/**
 * Every field defaults to ApiField.EMPTY, so a Meeting can be built from a response that carries
 * only the requested subset of fields. Being Serializable, every ApiField and the value it wraps
 * must also be serializable, or Java serialization throws NotSerializableException.
 */
data class Meeting(
    @w_2("id")
    private val apiId : ApiField<String> = ApiField.EMPTY,
    @w_2("open")
    private val apiOpen : ApiField<Boolean> = ApiField.EMPTY,
    @w_2("faculty")
    private val apiFaculty : ApiField<Unit> = ApiField.EMPTY,
    @w_2("can_i_attend")
    private val apiCanIAttend : ApiField<Boolean> = ApiField.EMPTY,
    @w_2("state")
    private val apiState : ApiField<MeetingState> = ApiField.EMPTY,
    @w_2("name")
    private val apiName : ApiField<LangDict> = ApiField.EMPTY,
    @w_2("substantiation_mode")
    private val apiSubstantiationChoiceMode : ApiField<SubstantiationChoiceMode> = ApiField.EMPTY,
    @w_2("comment")
    private val apiComment : ApiField<LangDict> = ApiField.EMPTY,
    @w_2("lecturer")
    private val apiLecturer : ApiField<User> = ApiField.EMPTY,
    @w_2("soonest_datetime")
    private val apiSoonestDatetime : ApiField<String> = ApiField.EMPTY,
    @w_2("term")
    private val apiTerm : ApiField<Term> = ApiField.EMPTY,
    @w_2("auto_accept")
    private val apiAutoAccept : ApiField<Boolean> = ApiField.EMPTY,
    @w_2("groups")
    private val apiGroups : ApiField<List<Group>> = ApiField.EMPTY
) : Serializable
{
    // Each public property delegates its read to the matching private ApiField, so ApiField must
    // provide getValue.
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
         * These selectors share names with the instance properties but refer to the private
         * ApiFields, which the companion can access.
         */
        val id
            = simpleSelector(Meeting::apiId)

        val open
            = simpleSelector(Meeting::apiOpen)

        /**
         * Fields holding other entities (faculty, lecturer, term, groups) use legacySelector; all
         * others use simpleSelector.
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

        val groups
            = legacySelector(Meeting::apiGroups)
    }
}
