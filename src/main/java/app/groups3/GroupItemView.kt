/*
 * Shows one group row. It inflates the item layout, builds the binding by hand and wires the edit
 * and delete buttons to two replaceable callbacks that receive the group id. Both callbacks start
 * as no-op objects, and the buttons do nothing until setInfoAboutGroup has run.
 */
package app.groups3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.groups2.UserGroupModel
import layoutbinding.FragmentGroupsUserListItemBinding as GroupItemBinding
import pl.lodz.uni.musos.R

class GroupItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding: GroupItemBinding

    /**
     * GroupActionListener reads this at click time, so replacing it after setInfoAboutGroup still
     * takes effect.
     */
    var onGroupEditListener: (String) -> Unit = IgnoreEditCallback
    var onGroupRemoveListener: (String) -> Unit = IgnoreRemoveCallback
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated unattached and then added, so rootView is the layout's own root
        // rather than this view; the binding below casts it to FrameLayout.
        val rootView = inflater.inflate(R.layout.fragment_groups_user_list_item, this, false)
        addView(rootView)

        // A missing view fails the same way a generated view binding does
        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

        val btnDelete = rootView.findViewById<ImageButton>(R.id.btnDelete) ?: throw missingView(R.id.btnDelete)
        val btnEdit = rootView.findViewById<ImageButton>(R.id.btnEdit) ?: throw missingView(R.id.btnEdit)
        val layoutGroup = rootView.findViewById<ConstraintLayout>(R.id.layoutGroup) ?: throw missingView(R.id.layoutGroup)
        val textViewGroupName = rootView.findViewById<TextView>(R.id.textViewGroupName)
                ?: throw missingView(R.id.textViewGroupName)

        binding = GroupItemBinding(
                rootView as FrameLayout,
                btnDelete,
                btnEdit,
                layoutGroup,
                textViewGroupName
                )
    }

    fun setInfoAboutGroup(group: UserGroupModel) {
        binding.textViewGroupName.text = group.name
        // Each call replaces both listeners, so a reused row always reports the id of the group it
        // was last given.
        binding.btnEdit.setOnClickListener(GroupActionListener(this, group, 0))
        binding.btnDelete.setOnClickListener(GroupActionListener(this, group, 1))
    }
}
