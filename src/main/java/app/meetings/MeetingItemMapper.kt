/*
 * Turns a Meeting into a ContentItem that uses its localized name as title and its id as
 * description, and carries the meeting and its course in a bundle.
 */
package app.meetings

import app.format.getLocalizedString as localizedOrEmpty
import app.belnevik.model.ContentItem
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import androidx.core.os.bundleOf

class MeetingItemMapper(
    private val course: CourseMeetingsModel,
) : (Meeting) -> ContentItem {
    /**
     * Every item gets the same course, taken from the model given at construction.
     */
    override fun invoke(meeting: Meeting): ContentItem {
        return ContentItem(
            title = localizedOrEmpty(meeting.name),
            description = meeting.id,
            arguments = bundleOf(
                "MEETING_FRAGMENT_MEETING_ITEM" to meeting,
                "MEETING_FRAGMENT_COURSE" to course.course,
            )
        )
    }
}
