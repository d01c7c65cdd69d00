/*
 * Binds one filter control. The view is marked selected only when the shared cart model's current
 * filter equals this filter, and its clicks go to a ClickDispatcher that carries the fragment and
 * the filter.
 */
package app.meetings

import android.view.View
import app.ui.clicks.ClickDispatcher
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFilter

class FilterSelectionLambda(
        private val filterState: MeetingsCartModel,
        private val fragment: MeetingsCartFragment
) : (View, MeetingsFilter) -> Unit {

    override fun invoke(view: View, filter: MeetingsFilter) {
        view.isSelected = filterState.filter == filter
        view.setOnClickListener(ClickDispatcher(fragment, filter))
    }
}
