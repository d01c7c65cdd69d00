/*
 * Hands a params map, null values included, unchanged to UsosApiService.getEmployeeMeetingDates
 * and returns its result from a suspending invoke.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class EmployeeMeetingDatesRef {
    companion object {
        val instance = EmployeeMeetingDatesRef()
    }

    suspend operator fun invoke(usosApiService: UsosApiService, params: Map<String, String?>) =
        usosApiService.getEmployeeMeetingDates(params)
}
