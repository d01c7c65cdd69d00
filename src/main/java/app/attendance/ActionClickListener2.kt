/*
 * Routes a click to one adapter callback by kind: 0 adds, 1 adds from timetable, any other value
 * opens the summary.
 */
package app.attendance

import android.view.View

class ActionClickListener2(val adapter: AttendanceListAdapter, val kind: Int) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (this.kind) {
			0 -> this.adapter.onAddClick()
			1 -> this.adapter.onAddFromTimetableClick()
			else -> this.adapter.onGotoSummaryClick()
		}
	}
}
