/*
 * Hands a params map unchanged to UsosApiService.meetingsGetNote and returns its result; invoke
 * suspends, so it needs a coroutine.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class MeetingsGetNoteRef {
    companion object {
        val instance = MeetingsGetNoteRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.meetingsGetNote(params)
}
