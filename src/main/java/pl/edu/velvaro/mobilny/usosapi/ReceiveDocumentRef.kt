/*
 * Hands a params map unchanged to UsosApiService.receiveDocument and returns its result; invoke
 * suspends, so it needs a coroutine.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class ReceiveDocumentRef {
    companion object {
        val instance = ReceiveDocumentRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.receiveDocument(params)
}
