/*
 * setData turns each ExamReport into a tappable text row whose ActionClickListener carries the
 * report, the user id and the fragment manager. The view is hidden when the list is empty.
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
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

/**
 * The person's exam protocols on the person card: one row per protocol (course, description);
 * a tap opens the protocol.
 */
class ProtocolListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(protocols: List<ExamReport>, userId: String, fragmentManager: FragmentManager) {
        // Old rows are removed, so each call shows only the protocols just given.
        removeAllViews()
        protocols.forEach { protocol ->
            addView(TextView(context).apply {
                // Joins the localized course name and description with a dash, dropping blanks. A
                // protocol with no description shows just the course name, such as "Algebra".
                text = listOf(getLocalizedString(protocol.courseEdition?.course?.name), getLocalizedString(protocol.description))
                    .filter { it.isNotBlank() }.joinToString(" – ")
                // Adds 16 raw pixels above and below, whatever the screen density.
                setPadding(0, PADDING, 0, PADDING)
                setOnClickListener(ActionClickListener(protocol, userId, fragmentManager))
                setSelectableBackground(context, true)
            })
        }
        visibility = if (protocols.isEmpty()) GONE else VISIBLE
    }

    private companion object {
        const val PADDING = 16
    }
}
