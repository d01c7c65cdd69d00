/*
 * setData rebuilds the list as tappable text rows, one per CourseTest. Each row's
 * ActionClickListener holds that test, the user id and the fragment manager, and the whole list is
 * hidden when there are no tests.
 */
package pl.edu.velvaro.mobilny.userdisplay.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.attendance.ActionClickListener
import app.format.getLocalizedString
import app.util.setSelectableBackground
import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest

/**
 * The tests the person takes, on the person card: one row per test (course, test name); a tap
 * opens the test.
 */
class ExamineeTestsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(tests: List<CourseTest>, userId: String, fragmentManager: FragmentManager) {
        removeAllViews()
        tests.forEach { test ->
            addView(TextView(context).apply {
                // Course and test names are localized, blanks are dropped, and the rest are joined
                // with a dash. "Physics" and "Lab test" give "Physics – Lab test", while "Physics"
                // and a blank give "Physics".
                text = listOf(getLocalizedString(test.courseEdition?.course?.name), getLocalizedString(test.root?.name))
                    .filter { it.isNotBlank() }.joinToString(" – ")
                // PADDING is applied in raw pixels, not scaled by screen density.
                setPadding(0, PADDING, 0, PADDING)
                setOnClickListener(ActionClickListener(test, userId, fragmentManager))
                setSelectableBackground(context, true)
            })
        }
        visibility = if (tests.isEmpty()) GONE else VISIBLE
    }

    private companion object {
        const val PADDING = 16
    }
}
