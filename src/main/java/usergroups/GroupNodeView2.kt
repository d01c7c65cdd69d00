/*
 * A FrameLayout that shows one node of a group tree and builds the rest of the tree beneath it.
 * Construction inflates the node layout and binds its four required child views, and clicks on the
 * overlay go to a ClickHandler built with this view. bindGroup then sets the localized name and
 * fills the children container with the subgroups, sorted by name. Each leaf subgroup becomes a
 * checkable item and each subgroup that has its own subgroups becomes a nested GroupNodeView2. The
 * container is shown or hidden according to GroupSelectionUtils.isExpanded. Because bindGroup
 * clears the container first, it can be called again on the same view.
 */
package usergroups

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import format.localizedString as pickLocalized
import grades.ClickHandler
import layoutbinding.UsosmailUsergroupsNodeBinding as GroupItemBinding
import lifecycle.GroupSelectionUtils
import pl.lodz.uni.musos.R
import bindings.ViewFinder

class GroupNodeView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val binding: GroupItemBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without attaching to this view so that addView on the next line
        // is the only place it is added.
        val root = inflater.inflate(R.layout.usosmail_usergroups_node, this, false)
        addView(root)
        // The views are looked up in a fixed order, and missingId always holds the ID being looked
        // up; if dropdownArrow is null, for example, the exception names R.id.dropdownArrow.
        binding = run {
            var missingId = R.id.childrenLayout
            val childrenLayout = ViewFinder.findChildViewById(root, R.id.childrenLayout) as LinearLayout?
            if (childrenLayout != null) {
                missingId = R.id.clickableOverlay
                val clickableOverlay = ViewFinder.findChildViewById(root, R.id.clickableOverlay) as View?
                if (clickableOverlay != null) {
                    missingId = R.id.dropdownArrow
                    val dropdownArrow = ViewFinder.findChildViewById(root, R.id.dropdownArrow) as ImageView?
                    if (dropdownArrow != null) {
                        missingId = R.id.nodeName
                        val nodeName = ViewFinder.findChildViewById(root, R.id.nodeName) as TextView?
                        if (nodeName != null) {
                            return@run GroupItemBinding(
                                root as ConstraintLayout,
                                childrenLayout,
                                clickableOverlay,
                                dropdownArrow,
                                nodeName
                            )
                        }
                    }
                }
            }
            // A required view is missing from the inflated layout
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        (binding.clickableOverlay as View).setOnClickListener(ClickHandler(this))
    }

    /**
     * Binds the view with model and listeners.
     */
    fun bindGroup(
        group: PrimaryGroupModel,
        selectedIds: Set<String>,
        onItemCheckedListener: (String, Boolean) -> Unit
    ) {
        // Bind group name
        (binding.nodeName as TextView).text = group.name.pickLocalized()

        // Clear existing children
        (binding.childrenLayout as LinearLayout).removeAllViews()

        // Sort subgroups by name
        val sortedChildren = group.subgroups.sortedWith(GroupNameComparator())

        // Render child views
        val childViews = sortedChildren.map { child ->
            if (child.subgroups.isEmpty()) {
                // A subgroup with no subgroups of its own becomes a leaf item, checked only when
                // its id is in selectedIds.
                CustomGroupItemView(context).apply {
                    bind(child, selectedIds.contains(child.id), onItemCheckedListener)
                }
            } else {
                // A subgroup with its own subgroups recurses into a new node with the same
                // selectedIds and listener, so the nesting of views follows the nesting of the
                // model.
                GroupNodeView2(context).apply {
                    bindGroup(
                        group = child,
                        selectedIds = selectedIds,
                        onItemCheckedListener = onItemCheckedListener
                    )
                }
            }
        }

        // The children are added after removeAllViews, so binding the view again replaces the old
        // children instead of adding more.
        childViews.forEach { (binding.childrenLayout as LinearLayout).addView(it as View?) }

        // Expand/collapse logic based on selected IDs
        val isExpanded = GroupSelectionUtils.isExpanded(selectedIds, group)
        (binding.childrenLayout as LinearLayout).visibility = if (isExpanded) View.VISIBLE else View.GONE

        // Update arrow direction and content description for accessibility
        (binding.dropdownArrow as ImageView).contentDescription = context.getString(
            if (isExpanded) R.string.accessibility_hide else R.string.accessibility_expand
        )
        (binding.dropdownArrow as ImageView).rotation = if (isExpanded) 180f else 0f
    }

    /**
     * Sibling subgroups are ordered by comparing their localized names with compareValues.
     */
    private class GroupNameComparator : Comparator<PrimaryGroupModel> {
        override fun compare(a: PrimaryGroupModel, b: PrimaryGroupModel): Int {
            return compareValues(a.name.pickLocalized(), b.name.pickLocalized())
        }
    }
}
