/*
 * Builds the selector list for a MeetingNote from its companion object, with publicNote first and
 * then id, both typed as SimpleSelector.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote

class MeetingNoteSelectors {
    companion object {
        val instance = MeetingNoteSelectors()
    }

    operator fun invoke(companion: MeetingNote.Companion): List<Selector.SimpleSelector<*, *>> {
        return listOf(
            companion.publicNote,
            companion.id
        )
    }
}
