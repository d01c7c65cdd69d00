/*
 * Forwards params to UsosApiService.getRegistrationRounds; registrationRoundsCoroutine passes this
 * shared instance's invoke to asyncApiCall.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class RegistrationRoundsRef {
    companion object {
        val instance = RegistrationRoundsRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getRegistrationRounds(params)
}
