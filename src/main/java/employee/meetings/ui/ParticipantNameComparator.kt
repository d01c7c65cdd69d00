/*
 * Orders meeting participants by a "last first" name string, taken from the external name fields
 * for external participants and from the linked user otherwise.
 */
package employee.meetings.ui

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantNameComparator : Comparator<MeetingParticipant> {
    override fun compare(participant1: MeetingParticipant, participant2: MeetingParticipant): Int {
        // A missing user or name part is written as the text "null", so a participant with no user
        // compares as "null null".
        val name1 = if (participant1.isExternal) {
            "${participant1.externalLastName} ${participant1.externalFirstName}"
        } else {
            "${participant1.user?.lastName} ${participant1.user?.firstName}"
        }
        val name2 = if (participant2.isExternal) {
            "${participant2.externalLastName} ${participant2.externalFirstName}"
        } else {
            "${participant2.user?.lastName} ${participant2.user?.firstName}"
        }

        return compareValues(name1, name2)
    }
}
