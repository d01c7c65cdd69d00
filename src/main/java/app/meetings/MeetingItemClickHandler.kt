package app.meetings

import android.os.Bundle
import app.util.addFragmentWithDefaults
import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment

class MeetingItemClickHandler(private val receiver: MeetingsFragment) : Function1<Bundle, Unit> {
    override fun invoke(args: Bundle) {
        val fragment = receiver as MeetingsFragment

        // Keys are renamed for the new fragment; the course is the one this screen shows. A missing incoming key yields a null value rather
        // than an error.
        val bundle = bundleOf("MEETING_DATES_FRAGMENT_MEETING_ID" to args.getString("MEETINGS_FRAGMENT_MEETING_ID"),
                                         "MEETING_COURSE" to fragment.viewModel.modelLiveData.value?.course)

        val detailsFragment = MeetingDatesFragment().also {
            it.arguments = bundle
        }

        addFragmentWithDefaults(detailsFragment, fragment.fm)
    }
}
