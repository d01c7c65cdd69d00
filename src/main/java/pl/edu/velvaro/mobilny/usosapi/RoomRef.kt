/*
 * Passes a params map unchanged to UsosApiService.getRoom and returns that call's result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class RoomRef {
    companion object {
        val instance = RoomRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getRoom(params)
}
