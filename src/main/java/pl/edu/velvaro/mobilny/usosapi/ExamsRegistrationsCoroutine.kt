/*
 * Holds request parameters fixed at construction; when invoked, it hands asyncApiCall those
 * parameters plus an anonymous function that forwards them to getExamsRegistrations, returning
 * whatever asyncApiCall yields.
 */
package pl.edu.velvaro.mobilny.usosapi

import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal class ExamsRegistrationsCoroutine(private val requestParams: Map<String, String>) : suspend (CoroutineScope) -> Any? {
	override suspend fun invoke(scope: CoroutineScope): Any? {
		return asyncApiCall(object : suspend (UsosApiService, Map<String, String>) -> Any? {
			override suspend fun invoke(service: UsosApiService, params: Map<String, String>): Any? {
			
				return service.getExamsRegistrations(params)
			
			}
		}, requestParams)
	}
}
