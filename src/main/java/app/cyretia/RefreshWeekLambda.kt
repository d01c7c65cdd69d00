/*
 * Lets the user pick a date. A thrown error or a null result ends the call quietly. Otherwise the
 * date is moved to its week start, the refresh indicator is shown, and loadMeetings is launched on
 * the fragment's view model.
 */
package app.cyretia

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.moveToWeekStart
import app.util.pickDate
import pl.edu.velvaro.mobilny.cyretia.CyreTiaFragment
import pl.edu.velvaro.mobilny.cyretia.CyreTiaViewModel

suspend fun refreshWeek(fragment: CyreTiaFragment) {
    try {
        pickDate(fragment.parentFragmentManager)
    } catch (e: Throwable) {
        null
    }?.apply {
        moveToWeekStart(this)
    }?.run {
        (fragment.wrapperBinding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = true
        val model: CyreTiaViewModel = fragment.viewModel
        model.launchSuspendTask { loadMeetings(model, this@run) }
    }
}
