/*
 * Builds the search model behind adding a participant to a meeting. The argument bundle supplies
 * the substantiations and the meeting date, and the picked status, substantiation, person and
 * meeting id are kept in mutable fields. fetchModel runs a user search only when filterText is
 * non-blank. Assigning a different filterText deletes the cache file, so set it before the next
 * fetch.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import employee.meetings.ui.UsosParticipantsSearchModel as ParticipantsSearchModel
import kotlin.properties.Delegates
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Status
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.usosapi.searchUsers
import app.util3.LanguageSettings
import app.cache.UserModel

class AddParticipantViewModel(
    arguments: Bundle
) : UsosViewModel<ParticipantsSearchModel>(
    arguments
) {

    override fun shouldCache() = false

    /**
     * The cast is unchecked, and a missing key gives null, which fetchModel turns into an empty
     * list.
     */
    val substantiations: List<Substantiation>? =
        arguments.get("SUBSTANTIATIONS") as List<Substantiation>?
    val meetingDate: MeetingDate = arguments.get("MEETING_DATE") as MeetingDate
    var status: Status? = null
    var selectedSubstantiation: Substantiation? = null
    // The id of the university user picked in the search results.
    var selectedPerson: String? = null
    var meetingId: String? = null

    // Changing the filter invalidates the cached search results
    var filterText: String by Delegates.observable("") { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Runs only when the value really changes, so assigning the same text again keeps the
            // cached results.
            deleteCacheFile()
        }
    }

    override suspend fun fetchModel(): ParticipantsSearchModel {
        val participants =
            if (filterText.isNotBlank()) {
                // Requests exactly the listed user fields, in the current language code, for the
                // current filter text.
                searchUsers(
                    LanguageSettings.languageCode,
                    filterText,
                    "all",
                    10,
                    0,
                    listOf(
                        "id",
                        "first_name",
                        "last_name",
                        "email",
                        "sex",
                        "photo_urls[50x50]",
                        "staff_status",
                        "titles",
                        "student_number",
                        "student_status"
                    )
                )
            } else {
                // Blank text such as "  " skips the network call and yields an empty user list
                // with no next page.
                null
            }
        // Hits whose user is null are dropped, and a null nextPage counts as no further page.
        return ParticipantsSearchModel(
            meetingDate,
            participants?.items?.mapNotNull { it.user?.let { UserModel.fromUser(it) } } ?: emptyList(),
            participants?.nextPage == true,
            substantiations ?: emptyList()
        )
    }
}
