/*
 * Passes a params map unchanged to UsosApiService.getUserCards and returns that call's result,
 * through a shared instance.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class UserCardsRef {
    companion object {
        val instance = UserCardsRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getUserCards(params)
}
