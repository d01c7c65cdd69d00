package app.meetings

import androidx.lifecycle.lifecycleScope
import app.belnevik.model.ContentItem
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

/**
 * Arity-1 reference bound to the fragment's onSignOffClick; every call builds a fresh
 * sign-off of the clicked item.
 */
class SignOffClickReference(private val receiver: MeetingsCartFragment) : Function1<ContentItem, Unit> {
    override fun invoke(p1: ContentItem) {
        val fragment = this.receiver as MeetingsCartFragment
        fragment.lifecycleScope.launchWhenStarted { fragment.signOffMeeting(p1) }
    }
}
