/*
 * Passes a params map unchanged to UsosApiService.updateGrade and returns that call's result,
 * through a shared instance.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class GradeUpdateRef {
    companion object {
        val instance = GradeUpdateRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.updateGrade(params)
}
