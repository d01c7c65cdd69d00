/*
 * Passes a params map unchanged to UsosApiService.getChapter and returns that call's result,
 * through a shared instance.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class ChapterRef {
    companion object {
        val instance = ChapterRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getChapter(params)
}
