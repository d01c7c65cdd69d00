/*
 * Shows one group as a row with its course name and a description line. The constructor inflates
 * the layout and binds its two text views once. setItem then fills them, and it can be called
 * again for another group.
 */
package app.meetings

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.format.getLocalizedString as toDisplayText
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.lodz.uni.musos.R
import pl.lodz.uni.musos.databinding.MeetingItemGroupEntryBinding as FragmentPaymentsBinding

class GroupEntryView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: FragmentPaymentsBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without attaching and then added, so its root becomes a child of
        // this LinearLayout.
        val rootView = inflater.inflate(R.layout.meeting_item_group_entry, this@GroupEntryView, false)
        addView(rootView)

        // The binding is built by hand, so a missing child view fails at construction with a
        // NullPointerException naming the resource ID.
        binding = FragmentPaymentsBinding(
                rootView as LinearLayout,
                ViewBindings.findChildViewById(rootView, R.id.textViewCourseName) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.textViewCourseName)}"),
                ViewBindings.findChildViewById(rootView, R.id.textViewDescription) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.textViewDescription)}"))
    }

    // The description joins the class type text and the formatted group-number string with ", ",
    // and listOfNotNull drops a null entry first.
    fun setItem(group: Group) {
        (binding.textViewCourseName as TextView).text = group.courseName.toDisplayText()
        (binding.textViewDescription as TextView).text = listOfNotNull(
                group.classType.toDisplayText(),
                context.getString(R.string.fragment_groups_list_group_text, group.groupNumber)).joinToString()
    }
}
