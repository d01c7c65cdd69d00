/*
 * Posts a timetable request to the services/tt/user endpoint with the given parameters and a 15L
 * argument, and turns any Throwable into a null result.
 */
package widget.timetable

import java.util.HashMap
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.usosapi.RequestType
import pl.edu.velvaro.mobilny.usosapi.UsosApi

internal suspend fun fetchTimetableCoroutine(
    params: HashMap<String, String>
): List<Timetable>? {
    return try {
        UsosApi.getUsosApiService(
            RequestType.POST,
            "services/tt/user",
            params,
            15L
        ).getTimetable(params)
    } catch (ex: Throwable) {
        null
    }
}
