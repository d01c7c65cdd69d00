/*
 * Turns a Meeting into a list ContentItem. The localized name is both its title and its only
 * keyword, and the meeting id is passed along. The meeting itself goes into arguments under
 * ARG_MEETING, and the given section becomes the header.
 */
package employee.meetings.ui

import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import androidx.core.os.bundleOf

class MeetingEntryMapper(
        private val adapter: GenericListItemSection
) : (Meeting) -> ContentItem {

    override fun invoke(entry: Meeting) =
            ContentItem(
                    getLocalizedString(entry.name),
                    entry.id,
                    keywords = listOf(getLocalizedString(entry.name)),
                    arguments = bundleOf(
                            ARG_MEETING to entry
                    ),
                    header = adapter
            )

    companion object {
        // Same string as MeetingItemMapper.ARG_MEETING, so a reader finds the meeting under one
        // key whichever mapper made the item.
        const val ARG_MEETING = "EMPLOYEE_MEETINGS_FRAGMENT_MEETING"
    }
}
