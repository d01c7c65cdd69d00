package employeemeetings

import android.view.View
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment

/**
 * The upcoming (0) and all (1) filters of a lecturer's meeting dates: a click shows only the
 * upcoming dates, or all of them.
 */
class FilterClickListener(
    private val fragment: MeetingDatesFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.updateStatus(action == 0)
    }
}
