package listeners

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup
import pl.lodz.uni.musos.R

/**
 * A click on a mode group's header folds or unfolds its list of students; the arrow turns to
 * match and its description says what the next click does.
 */
class HeaderClickListener(
    private val group: AttendanceModeGroup,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val items = group.binding.itemsPresent
        items.isVisible = !items.isVisible
        group.binding.expand.animate().rotation(if (items.isVisible) 180f else 0f).start()
        group.binding.expand.contentDescription = context.getString(
            if (items.isVisible) R.string.accessibility_hide else R.string.accessibility_expand
        )
    }
}
