/*
 * Hands a params map unchanged to UsosApiService.getUserAccounts and returns its result; invoke
 * suspends, so it needs a coroutine.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class UserAccountsRef {
    companion object {
        val instance = UserAccountsRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getUserAccounts(params)
}
