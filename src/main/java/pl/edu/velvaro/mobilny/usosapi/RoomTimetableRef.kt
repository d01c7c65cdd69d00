/*
 * Hands a params map unchanged to UsosApiService.getRoomTimetable and returns its result; invoke
 * suspends, so it needs a coroutine.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class RoomTimetableRef {
    companion object {
        val instance = RoomTimetableRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getRoomTimetable(params)
}
