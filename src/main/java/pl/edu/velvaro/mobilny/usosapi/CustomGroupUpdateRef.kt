/*
 * Hands a params map unchanged to UsosApiService.updateCustomGroup and returns its result; invoke
 * suspends, so it needs a coroutine.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class CustomGroupUpdateRef {
    companion object {
        val instance = CustomGroupUpdateRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.updateCustomGroup(params)
}
