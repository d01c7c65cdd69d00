/*
 * Wraps the group-leaf layout in a FrameLayout and exposes its binding, so a group's checkbox can
 * be filled in. The layout is inflated once at construction, and bind then sets the label, checked
 * state and listener for one CourseGroup.
 */
package usergroups

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.UsosmailUsergroupsLeafBinding as FragmentGroupBinding
import format.localizedString as localizedName
import pl.lodz.uni.musos.R

class CustomGroupItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: FragmentGroupBinding

    init {
        // Inflated with attachToRoot false and added by hand, so the binding can be built from the
        // returned root.
        val root = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.usosmail_usergroups_leaf, this, false)
        addView(root)
        binding = FragmentGroupBinding.bind(root)
    }

    fun bind(
        group: CourseGroup,
        isChecked: Boolean,
        onItemCheckedListener : (String, Boolean) -> Unit
    ) {
        binding.checkbox.text = group.name.localizedName()
        binding.checkbox.isChecked = isChecked
        // Attached after isChecked is set, so restoring the saved state does not call this group's
        // callback.
        binding.checkbox.setOnCheckedChangeListener(
            CheckedChangeListener(onItemCheckedListener, group)
        )
    }
}
