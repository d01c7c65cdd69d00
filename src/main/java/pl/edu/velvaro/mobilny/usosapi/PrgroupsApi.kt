package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/prgroups/groups: the primary groups [ids] with the fields [selector] names. */
suspend fun getPrimaryGroups(
    ids: Collection<String>, selector: Selector.RootSelector<PrimaryGroup> = PrimaryGroup.default
): Map<String, PrimaryGroup?> =
    asyncApiCall(UsosApiService::getPrimaryGroups, mapOf("group_ids" to ids.joinToString("|"),
        "fields" to selector.toFieldsParam()))
