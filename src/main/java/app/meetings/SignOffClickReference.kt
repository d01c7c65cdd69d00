package app.meetings

import androidx.lifecycle.lifecycleScope
import app.belnevik.model.ContentItem
import kotlin.jvm.internal.FunctionReferenceImpl
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

/**
 * Arity-1 reference bound to the fragment's onSignOffClick; every call builds a fresh
 * MeetingSignOffCoroutine for the clicked item.
 */
class SignOffClickReference(fragment: MeetingsCartFragment) :
    FunctionReferenceImpl(1, fragment, MeetingsCartFragment::class.java,
        "onSignOffClick",
        "onSignOffClick(Lpl/edu/velvaro/mobilny/base/adapters/GenericListItemContent;)V", 0),
    Function1<ContentItem, Unit> {
    override fun invoke(p1: ContentItem) {
        val fragment = this.receiver as MeetingsCartFragment
        fragment.lifecycleScope.launchWhenStarted { fragment.signOffMeeting(p1) }
    }
}
