/*
 * On click, sets the fragment's date-selected flag: true for type 0, false for any other type.
 */
package app.meetings

import android.view.View
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class SignUpToggleClickListener(private val fragment: MeetingDatesFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> fragment.viewModel.setDateSelected(true)
            else -> fragment.viewModel.setDateSelected(false)
        }
    }
}
