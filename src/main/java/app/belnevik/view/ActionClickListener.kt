/*
 * Click handler for a GradeEditView: mode 0 toggles the details panel with a height animation and
 * a half-turn of the expand button, while any other mode disables the save button and hands the
 * state read from the view to its onGradeUpdated callback.
 */
package app.belnevik.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.util.HeightAnimation2
import app.util.HeightAnimation
import app.util.RotationAnimationListener
import pl.lodz.uni.musos.R

class ActionClickListener(
		private val owner: GradeEditView,
		private val mode: Int // 0 - expand, 1 - save
) : View.OnClickListener {
	override fun onClick(v: View?) = when (mode) {
		0 -> onExpand(v)
		else -> onSave(v)
	}

	fun onExpand(v: View?) {
		owner.readCurrentState()
		val extendedView = owner.extendedContainer
		val fullWidth: Int
		// To expand, the panel is measured at the card's exact width with unbounded height to get
		// its natural height, set to 1 pixel, made visible and animated from 1 up to that height;
		// for example, a panel measuring 240 grows from 1 to 240 over 300 ms.
		if (extendedView.visibility == View.GONE) {
			val parent = owner.cardContainer
			extendedView.measure(
					View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.UNSPECIFIED
			)

			fullWidth = extendedView.measuredHeight
			extendedView.layoutParams.height = 1
			extendedView.visibility = View.VISIBLE

			val anim = HeightAnimation(extendedView, 1, fullWidth)
			anim.setAnimationListener(null)
			anim.duration = 300
			extendedView.startAnimation(anim)
			owner.expandButton.contentDescription = owner.context.getString(R.string.accessibility_hide)
			owner.currentState.expanded = true
		}
		else {
			// Collapsing animates from the last measured height down to 0.
			fullWidth = extendedView.measuredHeight

			val anim = HeightAnimation2(extendedView, fullWidth, 0)
			anim.setAnimationListener(null)
			anim.duration = 300
			extendedView.startAnimation(anim)
			owner.expandButton.contentDescription = owner.context.getString(R.string.accessibility_expand)
			owner.currentState.expanded = false
		}
		// button rotation
		val image = owner.expandButton
		val rotateAnimation = RotateAnimation(
				0f, 180f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
		)
		rotateAnimation.interpolator = LinearInterpolator()
		rotateAnimation.setAnimationListener(RotationAnimationListener(null, image))
		rotateAnimation.duration = 300

		image.startAnimation(rotateAnimation)
	}

	private fun onSave(v: View?) {
		owner.updateSaveButton(true)

		owner.onGradeUpdated(owner.readCurrentState())
	}
}
