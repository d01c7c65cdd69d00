package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroupCreateResponse
import pl.edu.velvaro.mobilny.entities.selector
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * services/csgroups/create: a custom group of the user named [name], made of primary [groups],
 * other [customGroups], [users] (ids) and [emails].
 */
suspend fun createCustomGroup(
    name: String, groups: List<String>, customGroups: List<String>, users: List<String>, emails: List<String>
): CustomGroupCreateResponse =
    asyncApiCall(UsosApiService::createCustomGroup, mapOf("name" to name,
        "primary_groups" to groups.joinToString("|"), "custom_groups" to customGroups.joinToString("|"),
        "users" to users.joinToString("|"), "emails" to emails.joinToString("|")))

/** services/csgroups/group: the custom group [id] with all it is made of. */
suspend fun getCustomGroup(id: String): CustomGroup =
    asyncApiCall(UsosApiService::getCustomGroup, mapOf("custom_group_id" to id,
        "fields" to CustomGroup.selector {
            listOf(it.id, it.name, it.users(listOf("id", "first_name", "last_name")),
                it.customGroups { group -> listOf(group.id, group.name) },
                it.primaryGroups { group -> listOf(group.id, group.name) }, it.emails)
        }.toFieldsParam()))

/** services/csgroups/user: the signed-in user's custom groups. */
suspend fun getCustomUserGroups(): List<CustomGroup> =
    asyncApiCall(UsosApiService::getCustomUserGroups, mapOf("fields" to CustomGroup.selector {
        listOf(it.id, it.name)
    }.toFieldsParam()))

/** services/csgroups/delete */
suspend fun removeUserGroup(id: String) {
    asyncApiCall(UsosApiService::removeUserGroup, mapOf("custom_group_id" to id))
}

/** services/csgroups/update: the custom group [id] is now made as [createCustomGroup] makes one. */
suspend fun updateCustomGroup(
    id: String, name: String, groups: List<String>, customGroups: List<String>, users: List<String>,
    emails: List<String>
) {
    asyncApiCall(CustomGroupUpdateRef.instance::invoke, mapOf("custom_group_id" to id, "name" to name,
        "primary_groups" to groups.joinToString("|"), "custom_groups" to customGroups.joinToString("|"),
        "users" to users.joinToString("|"), "emails" to emails.joinToString("|")))
}
