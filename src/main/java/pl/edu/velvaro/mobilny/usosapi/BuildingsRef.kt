/*
 * Passes a params map unchanged to UsosApiService.getBuildings and returns that call's result,
 * through a shared instance.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class BuildingsRef {
    companion object {
        val instance = BuildingsRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getBuildings(params)
}
