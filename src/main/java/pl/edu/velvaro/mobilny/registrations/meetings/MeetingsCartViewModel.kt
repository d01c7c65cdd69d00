/*
 * Loads the meetings cart, collects the distinct terms of its meetings, and wraps both in a cart
 * model that starts on the upcoming filter and opts out of caching.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import app.meetings.MeetingsCartModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getMeetingsCart

class MeetingsCartViewModel(arguments: Bundle) : UsosViewModel<MeetingsCartModel>(arguments) {
    override suspend fun fetchModel(): MeetingsCartModel {
        val meetings = getMeetingsCart()
        // Meetings without a term are dropped, and for terms sharing an id only the first one is
        // kept.
        val terms = meetings.mapNotNull { it.meetingDate.meeting.term }.distinctBy { it.id }

        return MeetingsCartModel(meetings, terms, MeetingsFilter.UPCOMING, System.currentTimeMillis())
    }
    override fun shouldCache() = false
}
