/*
 * Builds an expandable card for one CourseGroup that lists its subgroups as children. The init
 * block inflates the card, looks up each required child view, then wraps them in the binding and
 * sets a click handler on the overlay. setGroup fills the title and rebuilds the child list sorted
 * by formatted name. It also uses the selected ids to decide whether the children start shown or
 * hidden. Selection is not stored here: it comes in as selectedGroupIds and changes go out through
 * onItemCheckedListener.
 */
package usergroups

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import app.format.formatName
import databinding.UsosmailUsergroupsBigNodeBinding as DynamicCardBinding
import grades.ClickHandler
import lifecycle.GroupSelectionUtils
import pl.lodz.uni.musos.R
import bindings.ViewFinder

class GroupNodeView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: DynamicCardBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and added by hand, so the call returns the layout root,
        // which the CardView cast below relies on.
        val root = inflater.inflate(R.layout.usosmail_usergroups_big_node, this, false)
        this.addView(root)
        val rootView = root as CardView
        // Each lookup throws, naming the resource id, so a layout missing any of these views fails
        // at construction.
        val view = ViewFinder.findChildView(root, R.id.barrier) as Barrier?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.barrier)))
        val view2 = ViewFinder.findChildView(root, R.id.childrenLayout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.childrenLayout)))
        val view3 = ViewFinder.findChildView(root, R.id.clickableOverlay)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.clickableOverlay)))
        val view4 = ViewFinder.findChildView(root, R.id.expand) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.expand)))
        val view5 = ViewFinder.findChildView(root, R.id.nodeName) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.nodeName)))
        this.binding = DynamicCardBinding(rootView, view, view2, view3, view4, view5)
        view3.setOnClickListener(ClickHandler(this))
    }

    @SuppressLint(value = ["SetTextI18n"])
    public fun setGroup(group: CourseGroup, selectedGroupIds: Set<String>, onItemCheckedListener: (String, Boolean) -> Unit) {
        // Takes the text from the first "Courses(" to the last ")"; for example, id Courses(ABC-1)
        // gives ABC-1, and an id without that pattern gives null.
        val courseId: String? = COURSE_REGEX.find(group.id)?.groups
            ?.get(1)?.value
        // A non-empty course id goes on a second line under the name; otherwise the name stands
        // alone.
        val suffix = if (courseId.isNullOrEmpty()) {
            ""
        } else {
            "\n" + courseId
        }
        (this.binding.nodeName as TextView).setText(formatName(group.name).plus(suffix))
        (this.binding.childrenLayout as LinearLayout).removeAllViews()
        // The old children were cleared just above, so rebinding the same view does not pile them
        // up.
        val childrenGroups: Iterable<CourseGroup> = group.subgroups.sortedWith(GroupNameComparator())
        val destination = ArrayList<FrameLayout>()
        for (item in childrenGroups) {
            // Leaf groups get a checkable item, groups with subgroups a nested node
            val layout: FrameLayout = if (item.subgroups.isEmpty()) CustomGroupItemView(this.getContext()).apply {
                this.bind(item, selectedGroupIds.contains(item.id), onItemCheckedListener)
            } else GroupNodeView2(this.getContext()).apply {
                // Nested nodes get the whole selected set and the same listener, so selection
                // reaches every level.
                this.bindGroup(item, selectedGroupIds, onItemCheckedListener)
            }
            destination.add(layout)
        }
        val companion = this.binding.childrenLayout as LinearLayout
        for (layout in destination) {
            companion.addView(layout)
        }
        val groupIsExpanded = GroupSelectionUtils.shouldExpand(selectedGroupIds, group)
        val companion2 = this.binding.childrenLayout as LinearLayout
        // When expanded, the arrow is turned 180 degrees and described as hide; otherwise it is at
        // 0 degrees and described as expand.
        companion2.visibility = if (groupIsExpanded) View.VISIBLE else View.GONE
        (this.binding.expand as ImageView).setContentDescription(getContext().getString(if (groupIsExpanded) R.string.accessibility_hide else R.string.accessibility_expand))
        (this.binding.expand as ImageView).rotation = if (groupIsExpanded) 180f else 0f
    }

    public class GroupNameComparator : Comparator<CourseGroup> {
        public override fun compare(o1: CourseGroup, o2: CourseGroup): Int {
            // Compares the formatted names, not the raw ones, so the order matches what the rows
            // show.
            return compareValues(formatName(o1.name), formatName(o2.name))
        }
    }

    companion object {
        val COURSE_REGEX = Regex("Courses\\((.*)\\)")
    }
}
