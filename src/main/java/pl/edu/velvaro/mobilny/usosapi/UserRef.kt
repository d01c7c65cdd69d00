/*
 * Passes a params map unchanged to UsosApiService.getUser and returns that call's result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class UserRef {
    companion object {
        val instance = UserRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getUser(params)
}
