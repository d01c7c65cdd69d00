/*
 * Sets the fragment's view model to include expired meetings when mode is 0, and to exclude them
 * for any other mode.
 */
package app.meetings

import android.view.View
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment

class MeetingsToggleClickListener(
    private val fragment: MeetingsFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> fragment.viewModel.setIncludeExpired(true)
            else -> fragment.viewModel.setIncludeExpired(false)
        }
    }
}
