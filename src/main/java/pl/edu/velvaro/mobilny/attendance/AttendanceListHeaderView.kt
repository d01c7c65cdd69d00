/*
 * Header view for a group's attendance lists. It inflates its layout once, exposes the binding and
 * toggles the add-meeting and edit buttons through delegated flags. bindCourse fills the course
 * name and a one-line description.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.attendance.AddMeetingButtonProvider
import app.attendance.EditButtonProvider
import app.attendance.GroupId
import app.extensions.bindableProvider
import app.extensions.formatLangDict
import databinding.AttendanceListHeaderBinding
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.lodz.uni.musos.R

class AttendanceListHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding: AttendanceListHeaderBinding

    init {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.attendance_list_header, this, false)
        addView(layout)
        binding = AttendanceListHeaderBinding.bind(layout)
    }

    var isAddButtonVisible by bindableProvider(AddMeetingButtonProvider(this))
    var isEditButtonVisible by bindableProvider(EditButtonProvider(this))


    fun bindCourse(course: CourseUnit, groupNumber: String, classTypeName: LangDict?) {
        binding.textViewCourseName.text = course.courseName.formatLangDict()
        // The parts are joined with a comma and a space, and a missing id becomes an empty string,
        // so a null term id leaves two separators side by side.
        binding.textViewCourseDescription.text = listOf(
            course.courseId ?: "",
            course.termId ?: "",
            classTypeName.formatLangDict(),
            context.getString(R.string.fragment_groups_list_group_text, groupNumber)
        ).joinToString()
        // Requires the course unit to have an id
        GroupId(course.id!!, groupNumber)
    }

    /**
     * The same listener goes to both buttons rather than to this view, so it must tell the buttons
     * apart by the clicked view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.addMeetingButton.setOnClickListener(l)
        binding.editButton.setOnClickListener(l)
    }
}
