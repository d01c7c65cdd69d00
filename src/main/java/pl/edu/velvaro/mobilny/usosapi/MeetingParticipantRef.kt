/*
 * Hands a params map unchanged to UsosApiService.getMeetingParticipant and returns its result;
 * invoke suspends, so it needs a coroutine.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class MeetingParticipantRef {
    companion object {
        val instance = MeetingParticipantRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getMeetingParticipant(params)
}
