/*
 * Custom row view for one attendance user list item. It inflates the item layout, adds it as its
 * child and builds a view binding by looking up five required child views. The lookups run in
 * order and stop at the first view that is absent. Construction therefore ends with either a
 * complete binding or an exception that names the missing view's resource.
 */
package app.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.AttendanceUserListItemBinding as DynamicCardBinding
import pl.lodz.uni.musos.R

class AttendanceUserItemView(context: Context,
                             attrs: AttributeSet? = null,
                             defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned exactly once in init. It holds the inflated CardView root, four text views and the
     * arrow image.
     */
    val binding: DynamicCardBinding

    init {
        // Inflated with attachToRoot false, so the call returns the layout root, which the next
        // line adds by hand.
        val layoutView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.attendance_user_list_item, this, false)
        addView(layoutView)
        // Id of the child view looked up last; reported when that view is missing
        var missingId = R.id.attendanceMode
        // missingId is set before each lookup. For example, if attendanceMode and courseId are
        // found but courseName is not, run returns null and missingId is R.id.courseName, so the
        // exception names that resource.
        val found = run {
            val attendanceMode = ViewBindings.findChildViewById<TextView>(layoutView, R.id.attendanceMode)
                    ?: return@run null
            missingId = R.id.courseId
            val courseId = ViewBindings.findChildViewById<TextView>(layoutView, R.id.courseId)
                    ?: return@run null
            missingId = R.id.courseName
            val courseName = ViewBindings.findChildViewById<TextView>(layoutView, R.id.courseName)
                    ?: return@run null
            missingId = R.id.date
            val date = ViewBindings.findChildViewById<TextView>(layoutView, R.id.date)
                    ?: return@run null
            missingId = R.id.imageViewArrow
            val imageViewArrow = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.imageViewArrow)
                    ?: return@run null
            // The cast throws ClassCastException if the layout's root view is not a CardView.
            DynamicCardBinding(layoutView as CardView, attendanceMode, courseId, courseName, date, imageViewArrow)
        }
        binding = found ?: throw NullPointerException("Missing required view with ID: " +
                layoutView.resources.getResourceName(missingId))
    }
}
