/*
 * Turns a tap on a timetable row into navigation: onClick builds a GroupFragment or a
 * CourseFragment, stores the two constructor ids in its arguments under that screen's keys, and
 * adds it through addFragmentWithDefaults. TimetableListItemView creates it with kind 0 for groups
 * and 1 for courses.
 */
package app.timetable.widgets

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.course.CourseFragment

class CourseClickListener(val primaryId: String, val secondaryId: String, val host: TimetableListItemView, val kind: Int) : View.OnClickListener {

    // kind 0 opens the group (unit id, group number), any other kind opens the course (course id, term id)
    override fun onClick(view: View) {
        if (kind == 0) {
            val fragment = GroupFragment()
            fragment.arguments = bundleOf(
                "COURSE_UNIT_ID" to primaryId,
                "GROUP_NUMBER" to secondaryId
            )
            // The host view's context is cast to FragmentActivity to reach its fragment manager,
            // so the row must live in such an activity or the cast throws ClassCastException.
            addFragmentWithDefaults(fragment, (host.context as FragmentActivity).supportFragmentManager)
        }
        else
        {
            val fragment = CourseFragment()
            fragment.arguments = bundleOf(
                "COURSE_ID" to primaryId,
                "TERM_ID" to secondaryId
            )
            addFragmentWithDefaults(fragment, (host.context as FragmentActivity).supportFragmentManager)
        }
    }
}
