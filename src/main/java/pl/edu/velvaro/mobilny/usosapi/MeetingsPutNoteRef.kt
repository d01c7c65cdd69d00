/*
 * Hands a params map unchanged to UsosApiService.meetingsPutNote and returns its result; invoke
 * suspends, so it needs a coroutine.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class MeetingsPutNoteRef {
    companion object {
        val instance = MeetingsPutNoteRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.meetingsPutNote(params)
}
