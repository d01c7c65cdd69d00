/*
 * Hands a params map unchanged to UsosApiService.getDiplomaExamReport and returns its result;
 * invoke suspends, so it needs a coroutine.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class DiplomaExamReportRef {
    companion object {
        val instance = DiplomaExamReportRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getDiplomaExamReport(params)
}
