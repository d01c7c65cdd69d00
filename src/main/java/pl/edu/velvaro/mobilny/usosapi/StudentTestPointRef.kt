/*
 * Suspend function object that passes the parameter map unchanged to getStudentTestPoint and
 * returns its result as Any?.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal object StudentTestPointRef : suspend (UsosApiService, Map<String, String>) -> Any? {
	override suspend fun invoke(service: UsosApiService, params: Map<String, String>): Any? {
	
		return service.getStudentTestPoint(params)
	
	}
}
