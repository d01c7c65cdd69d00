/*
 * A list row view that inflates a shared list-item layout and exposes its name and type text views
 * for callers to fill. describeGroups turns a course test's group restriction into display text,
 * choosing between an all-participants message, a no-groups message and a plural list of group
 * numbers.
 */
package course.tests

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.util.setSelectableBackground
import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest
import pl.lodz.uni.musos.R

class CourseTestView : FrameLayout {
    val nameView: TextView
    val typeView: TextView

    constructor(context: Context, mode: Int) : this(context, null, 0, mode)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, mode: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this frame as the parent attaches the layout's children, so the
        // findViewById calls below can find them and must come after it.
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_list_item, this)
        nameView = findViewById(R.id.textViewName)
        typeView = findViewById(R.id.textViewType)

        setSelectableBackground(context, true)
    }

    /**
     * Distinct non-null group numbers are sorted and joined: groups 3, 1, 3 give "1, 3" with
     * quantity 2. A null isLimitedToGroups counts as unrestricted.
     */
    fun describeGroups(test: CourseTest): String? {
        if (test.isLimitedToGroups == true) {
            val numberSet = test.classGroups?.mapNotNullTo(mutableSetOf()) {
                it.groupNumber
            }
            val numberList = numberSet?.toList()?.sorted() ?: emptyList()

            val text = TextUtils.join(", ", numberList)

            // The list is empty when classGroups is null or every group number is null.
            return if (numberList.isEmpty())
                context?.getString(R.string.fragment_tests_list_limited_groups_no_groups)
            else
                context?.resources?.getQuantityString(R.plurals.fragment_tests_list_limited_groups, numberList.size, numberList.size, text)
        } else {
            return context.getString(R.string.fragment_tests_list_all_participants)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
