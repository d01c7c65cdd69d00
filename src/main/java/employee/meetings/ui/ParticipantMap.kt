/*
 * Narrows StringKeyedModelMap lookups: get and remove cast the base result to a nullable
 * MeetingDatesModel, and remove goes through removeEntry.
 */
package employee.meetings.ui

import app.base.StringKeyedModelMap

class ParticipantMap : StringKeyedModelMap<MeetingDatesModel>() {
    override operator fun get(key: String): MeetingDatesModel? {
        return super.get(key) as MeetingDatesModel?
    }

    override fun remove(key: String): MeetingDatesModel? {
        return super.removeEntry(key) as MeetingDatesModel?
    }
}
