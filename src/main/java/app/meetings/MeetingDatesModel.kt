/*
 * Holds the data for a meeting's date list: the dates, names, host, groups and allowed
 * substantiations. It also carries a timestamp of the last update.
 */
package app.meetings

import app.base.TimestampedModel
import app.cache.LangDictModel
import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

/**
 * Both name fields and the course code may be null, while the host is always present.
 */
data class MeetingDatesModel(
    val dates: List<MeetingDate>,
    val meetingDateId: String?,
    val meetingName: LangDictModel?,
    val courseName: LangDictModel?,
    val courseCode: String?,
    val host: UserModel,
    val autoAccept: Boolean,
    val groups: List<Group>,
    val substantiations: List<Substantiation>,
    val incomingOnly: Boolean,
    val showSingleDate: Boolean,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel
