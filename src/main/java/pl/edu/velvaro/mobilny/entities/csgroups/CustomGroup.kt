/*
 * Models a group as Jackson-mapped ApiField wrappers, each defaulting to ApiField.EMPTY, kept
 * private and read through delegated public properties. The companion object, a Selectable of this
 * type, exposes one selector per wrapped field. Each selector is built from a private property
 * reference, and the nested group lists pass their element type's own companion.
 */
package pl.edu.velvaro.mobilny.entities.csgroups

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.complexSelectorList
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.entities.users.User

data class CustomGroup(
    @JsonProperty("id")
    private val apiId: ApiField<String> = ApiField.EMPTY,

    @JsonProperty("name")
    private val apiName: ApiField<String> = ApiField.EMPTY,

    @JsonProperty("users")
    private val apiUsers: ApiField<List<User>> = ApiField.EMPTY,

    @JsonProperty("custom_groups")
    private val apiCustomGroups: ApiField<List<CustomGroup>> = ApiField.EMPTY,

    @JsonProperty("primary_groups")
    private val apiPrimaryGroups: ApiField<List<PrimaryGroup>> = ApiField.EMPTY,

    @JsonProperty("emails")
    private val apiEmails: ApiField<List<String>> = ApiField.EMPTY
) : Serializable {
    /**
     * Each public property delegates to its private wrapper, so reading it goes through ApiField's
     * delegate getter.
     */
    val id by apiId
    val name by apiName
    val users by apiUsers
    val customGroups by apiCustomGroups
    val primaryGroups by apiPrimaryGroups
    val emails by apiEmails

    companion object : Selectable<CustomGroup> {
        val id = simpleSelector(CustomGroup::apiId)

        val name = simpleSelector(CustomGroup::apiName)

        val users = legacySelector(CustomGroup::apiUsers)

        /**
         * Nested custom groups pass this same companion, so the inner list is described by the
         * same selector set.
         */
        val customGroups = complexSelectorList(CustomGroup::apiCustomGroups, CustomGroup)

        val primaryGroups = complexSelectorList(CustomGroup::apiPrimaryGroups, PrimaryGroup)

        val emails = simpleSelector(CustomGroup::apiEmails)
    }
}
