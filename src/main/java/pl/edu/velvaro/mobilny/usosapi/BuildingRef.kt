/*
 * Passes a params map unchanged to UsosApiService.getBuilding and returns that call's result,
 * through a shared instance.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class BuildingRef {
    companion object {
        val instance = BuildingRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getBuilding(params)
}
