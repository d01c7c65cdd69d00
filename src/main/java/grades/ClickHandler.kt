/*
 * A single click listener whose behaviour depends on which constructor built it. Each constructor
 * stores its owner with a fixed kind from 0 to 5, and onClick casts the owner back to the matching
 * type and runs that branch. The branches open the unit-selection screen, reset a unit search,
 * show the add-user dialog, open the add-group screen, or expand and collapse a group node's
 * children with a height animation and an arrow rotation. Owner and kind are set together once and
 * never change, so each cast matches the object that was stored.
 */
package grades

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.util.HeightAnimation
import app.util.HeightAnimation2
import app.util.RotationAnimationListener
import app.util.addFragmentWithDefaults
import app.util.replaceFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment
import pl.edu.velvaro.mobilny.umail.UsosMailUnitSelectFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment
import pl.lodz.uni.musos.R
import usergroups.GroupNodeView
import usergroups.GroupNodeView2

// One listener class shared by several owners; kind selects the behaviour
class ClickHandler : View.OnClickListener {
    /**
     * Typed as Any so one field can hold any of the six owner types; onClick recovers the real
     * type from kind.
     */
    private val owner: Any
    /**
     * Only the constructors assign it, always paired with the owner they store, so it is the sole
     * key onClick uses to choose a branch and a cast.
     */
    private val kind: Int

    constructor(activity: UsosMailSendMessageToUnitFragment) : super() {
        this.owner = activity
        this.kind = 0
    }

    constructor(fragment: UsosMailUnitSelectFragment) : super() {
        this.owner = fragment
        this.kind = 1
    }

    constructor(fragment: AddUserGroupFragment) : super() {
        this.owner = fragment
        this.kind = 2
    }

    constructor(view: GroupNodeView) : super() {
        this.owner = view
        this.kind = 3
    }

    constructor(fragment: GroupsUserListFragment) : super() {
        this.owner = fragment
        this.kind = 4
    }

    constructor(view: GroupNodeView2) : super() {
        this.owner = view
        this.kind = 5
    }

    override fun onClick(v: View) {
        val f = this.owner
        val idx = this.kind
        when (idx) {
            0 -> {
                val activity = f as UsosMailSendMessageToUnitFragment
                // Replaces the current screen in the host activity's fragment manager, not in the
                // owner's child manager.
                replaceFragment(UsosMailUnitSelectFragment(), activity.requireActivity().supportFragmentManager)
            }
            1 -> {
                val fragment = f as UsosMailUnitSelectFragment
                // The stored filter is cleared before the search view so both hold an empty query;
                // false in setQuery means the empty query is not submitted. The title is then
                // reset to the choose-unit prompt and the search view collapsed.
                fragment.filterQuery = ""
                fragment.searchView.setQuery("", false)
                fragment.setActionModeTitle(fragment.getString(R.string.umail_unit_select_fragment_choose_unit))
                fragment.searchView.onActionViewCollapsed()
            }
            2 -> {
                val fragment = f as AddUserGroupFragment
                // The dialog gets the owner's arguments and uses its class simple name as
                // the tag.
                AddUserToGroupDialogFragment().apply {
                    arguments = fragment.arguments
                    show(
                        fragment.parentFragmentManager,
                        AddUserToGroupDialogFragment::class.simpleName
                    )
                }
            }
            3 -> {
                val view = f as GroupNodeView
                // GONE is the collapsed state and leads to expanding; any other visibility,
                // VISIBLE or INVISIBLE, leads to collapsing.
                if (view.binding.childrenLayout.visibility == View.GONE) {
                    // A GONE view has no laid-out height, so it is measured at the root's exact
                    // width with unspecified height to learn how tall the children need to be.
                    view.binding.childrenLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(view.binding.root.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.UNSPECIFIED
                    )

                    val targetHeight = view.binding.childrenLayout.measuredHeight
                    // The height is set to 1 before the layout becomes visible so the first frame
                    // does not show the full list, and the animation starts from that same 1; for
                    // a measured height of 240 px it runs from 1 to 240 over 300 ms.
                    view.binding.childrenLayout.layoutParams.height = 1
                    view.binding.childrenLayout.visibility = View.VISIBLE
                    val animation = HeightAnimation(view.binding.childrenLayout, 1, targetHeight)
                    // No listener is attached, so nothing extra runs when the height animation
                    // ends.
                    animation.setAnimationListener(null)
                    animation.duration = 300
                    view.binding.childrenLayout.startAnimation(animation)
                    // The description names the next action: once expanded, the button offers to
                    // hide.
                    view.binding.expand.contentDescription =
                        view.context.getString(R.string.accessibility_hide)
                } else {
                    // Collapsing runs from the last measured height down to 0.
                    val initialHeight = view.binding.childrenLayout.measuredHeight
                    val animation = HeightAnimation2(view.binding.childrenLayout, initialHeight, 0)
                    animation.setAnimationListener(null)
                    animation.duration = 300
                    view.binding.childrenLayout.startAnimation(animation)
                    view.binding.expand.contentDescription =
                        view.context.getString(R.string.accessibility_expand)
                }
                val icon = view.binding.expand
                // The same 0 to 180 degree turn around the icon's centre, half its own width and
                // height, is used for both expanding and collapsing.
                val rotateAnimation =
                    RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.setAnimationListener(RotationAnimationListener(null, icon))
                // 300 ms matches the height animation, so the arrow and the list move together.
                rotateAnimation.duration = 300
                icon.startAnimation(rotateAnimation)
            }
            4 -> {
                val fragment = f as GroupsUserListFragment
                // Adds the new screen on top of the current one in the activity's manager instead
                // of replacing it.
                addFragmentWithDefaults(AddUserGroupFragment(), fragment.requireActivity().supportFragmentManager)
            }
            else -> {
                // The else branch receives kind 5, the only value left that any constructor sets;
                // it repeats kind 3 on GroupNodeView2, with dropdownArrow as the icon.
                val view = f as GroupNodeView2
                if (view.binding.childrenLayout.visibility == View.GONE) {
                    view.binding.childrenLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(view.binding.root.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.UNSPECIFIED
                    )

                    val targetHeight = view.binding.childrenLayout.measuredHeight
                    view.binding.childrenLayout.layoutParams.height = 1
                    view.binding.childrenLayout.visibility = View.VISIBLE
                    val animation = HeightAnimation(view.binding.childrenLayout, 1, targetHeight)
                    animation.setAnimationListener(null)
                    animation.duration = 300
                    view.binding.childrenLayout.startAnimation(animation)
                    view.binding.dropdownArrow.contentDescription =
                        view.context.getString(R.string.accessibility_hide)
                } else {
                    val initialHeight = view.binding.childrenLayout.measuredHeight
                    val animation = HeightAnimation2(view.binding.childrenLayout, initialHeight, 0)
                    animation.setAnimationListener(null)
                    animation.duration = 300
                    view.binding.childrenLayout.startAnimation(animation)
                    view.binding.dropdownArrow.contentDescription =
                        view.context.getString(R.string.accessibility_expand)
                }
                val icon = view.binding.dropdownArrow
                val rotateAnimation =
                    RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.setAnimationListener(RotationAnimationListener(null, icon))
                rotateAnimation.duration = 300
                icon.startAnimation(rotateAnimation)
            }
        }
    }
}
