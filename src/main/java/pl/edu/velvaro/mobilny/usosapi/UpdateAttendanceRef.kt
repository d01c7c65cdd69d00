/*
 * Hands a params map unchanged to UsosApiService.updateAttendance and returns its result; invoke
 * suspends, so it needs a coroutine.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class UpdateAttendanceRef {
    companion object {
        val instance = UpdateAttendanceRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.updateAttendance(params)
}
