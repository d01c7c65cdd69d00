package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.groups.UserGroups
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/groups/group: the class group [groupNumber] of the course unit [courseUnitId]. */
suspend fun getGroup(courseUnitId: String, groupNumber: String, fields: List<String>): Group =
    asyncApiCall(UsosApiService::getGroup, mapOf("course_unit_id" to courseUnitId, "group_number" to groupNumber,
        "fields" to fields.joinToString("|")))

/** services/groups/user: the signed-in user's class groups by term. */
suspend fun getUserGroups(): UserGroups =
    asyncApiCall(GetGroupsUserReference::invoke, mapOf<String, String>())

/** services/groups/is_lecturer: whether the signed-in user teaches the class group. */
suspend fun isGroupLecturer(courseUnitId: String, groupNumber: String): Boolean? =
    asyncApiCall(UsosApiService::isGroupLecturer, mapOf("course_unit_id" to courseUnitId, "group_number" to groupNumber))
