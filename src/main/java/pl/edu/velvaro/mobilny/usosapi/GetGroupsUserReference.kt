/*
 * Callable object that forwards params to UsosApiService.getGroupsUser, so callers can write
 * GetGroupsUserReference(service, params).
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object GetGroupsUserReference {
    suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) =
            service.getGroupsUser(params)
}
