/*
 * A row view for one course: it inflates its layout into itself, gives the container a selectable
 * background once, and fills in the title and subtitle on each bind.
 */
package app.meetings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.format.pickLocalized as localizedOrNull
import app.groups2.GroupModel
import app.util.setSelectableBackground
import pl.lodz.uni.musos.databinding.RegistrationsMeetingsCourseItemBinding as ChangelogFragmentBinding

class CourseItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this with true attaches the inflated layout straight to this FrameLayout.
     */
    val binding = ChangelogFragmentBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    init {
        with(binding) {
            container.setSelectableBackground(context, true)
        }
    }

    fun setItemDataView(course: GroupModel) {
        with(binding) {
            // The title is the localized course name, and the subtitle shows the raw course id.
            textViewTitle.text = localizedOrNull(course.courseName)
            textViewSubtitle.text = course.courseId
        }
    }
}
