/*
 * Handles the two click actions of a grade card. Expand animates the details section open or shut,
 * turns the header button, and records the result in the owner's bundle. SaveGrade turns the
 * selected grade and both comments into a GradeSessionEditModel and passes it to the owner's save
 * callback. The owner supplies every widget and the shared savedState, so it must have been bound
 * before a SaveGrade click, because currentGrade is read then.
 */
package app.ui.grades

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.models.GradeSessionEditModel
import app.util.HeightAnimation2
import app.util.HeightAnimation
import app.util.RotationAnimationListener
import pl.lodz.uni.musos.R

class GradeEditClickListener(
        val owner: GradeEditSessionView,
        val action: Action
) : View.OnClickListener {
    enum class Action {
        Expand, SaveGrade,
    }

    override fun onClick(view: View) {
        when (action) {
            Action.Expand -> {
                // The current inputs are stored first, so the bundle ends up with them and with
                // the expanded flag written below.
                owner.saveState()
                // Set up the animation for showing and hiding the "extended grade"
                if(owner.extendedContainer.visibility == View.GONE) {
                    // The hidden container is measured at the card's exact width with unlimited
                    // height, so measuredHeight gives the full height it will open to.
                    owner.extendedContainer.measure(
                            View.MeasureSpec.makeMeasureSpec(owner.cardContainer.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.UNSPECIFIED)
                    val targetHeight = owner.extendedContainer.measuredHeight
                    // The container shrinks to 1 pixel before it becomes visible, so the animation
                    // grows it from there to targetHeight rather than showing it at full size
                    // first.
                    owner.extendedContainer.layoutParams.height = 1
                    owner.extendedContainer.visibility = View.VISIBLE

                    val startHeightExpand = HeightAnimation(owner.extendedContainer, 1, targetHeight)
                    startHeightExpand.setAnimationListener(null)
                    startHeightExpand.setDuration(300L)
                    owner.extendedContainer.startAnimation(startHeightExpand)

                    owner.expandButton.setContentDescription(owner.context.getString(R.string.accessibility_hide))
                    owner.savedState.putBoolean(GradeEditSessionView.STATE_EXPANDED, true)
                } else {
                    // The height left from the last measure pass is the starting height, and 0 is
                    // passed as the collapse target.
                    val initialHeight = owner.extendedContainer.measuredHeight

                    val startHeightCollapse = HeightAnimation2(owner.extendedContainer, initialHeight, 0)
                    startHeightCollapse.setAnimationListener(null)
                    startHeightCollapse.setDuration(300L)
                    owner.extendedContainer.startAnimation(startHeightCollapse)

                    owner.expandButton.setContentDescription(owner.context.getString(R.string.accessibility_expand))
                    owner.savedState.putBoolean(GradeEditSessionView.STATE_EXPANDED, false)
                }

                // Set up the rotation animation for the expand button
                val rotate = RotateAnimation(
                        0.0f, 180.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                // Each click turns the button 0 to 180 degrees about its centre in either
                // direction, over the same 300 ms as the height change. RotationAnimationListener
                // receives the button.
                rotate.interpolator = LinearInterpolator()
                rotate.setAnimationListener(RotationAnimationListener(null, owner.expandButton))
                rotate.setDuration(300)
                owner.expandButton.startAnimation(rotate)
            }
            Action.SaveGrade -> {
                // The save button is disabled before the callback runs, so repeated taps do not
                // send again. Here it stays disabled until bindGrade calls
                // setSaveInProgress(false).
                owner.setSaveInProgress(true)
                val grade = owner.currentGrade
                // Missing ids become empty strings. examrepId takes the grade's exam report id
                // first, then the session's examrepId. For example, a null report with examrepId
                // "R1" gives "R1".
                owner.onGradeSaveRequested(GradeSessionEditModel(
                        studentId = grade.user?.id ?: "",
                        examrepId = grade.session?.grade?.examReport?.id ?: grade.session?.examrepId ?: "",
                        sessionNumber = grade.session?.number?.toString() ?: "",
                        newGrade = owner.gradeSelect.getSelection(),
                        comment = owner.publicComment.text,
                        privateComment = owner.privateComment.text
                ))
            }
        }
    }
}
