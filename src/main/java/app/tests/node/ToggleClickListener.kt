/*
 * A click handler that expands or collapses a TestNodeInfoView's extended container with 300 ms
 * height animations and spins the expand button 180 degrees. It picks the direction only from
 * whether the container is GONE.
 */
package app.tests.node

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.util.HeightAnimation2
import app.util.HeightAnimation
import app.util.RotationAnimationListener
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView
import pl.lodz.uni.musos.R

// Kind 0 only toggles the extended container; any other kind also updates the
// expand button's accessibility text and refreshes the chart when expanding.
class ToggleClickListener(private val infoView: TestNodeInfoView, private val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        with (infoView) {
            if (extendedContainer.visibility == View.GONE) {
                // Measures the container at the view's exact width with an unbounded height, so
                // measuredHeight is its full natural height before it is shown.
                extendedContainer.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.UNSPECIFIED)
                val targetHeight = extendedContainer.measuredHeight

                // The container starts at 1 pixel and then becomes visible, so it grows from the
                // animation's start value instead of appearing at full size first.
                extendedContainer.layoutParams.height = 1
                extendedContainer.visibility = View.VISIBLE
                val a = HeightAnimation(extendedContainer, 1, targetHeight)
                a.setAnimationListener(null)
                a.duration = 300
                extendedContainer.startAnimation(a)

                if (kind != 0) {
                    expandButton.contentDescription = context.getString(R.string.accessibility_hide)
                    // Only the expand path refreshes the chart, so it is redrawn each time the
                    // container opens.
                    refreshChart()
                }
            } else {
                // Collapsing starts from the height of the last measure pass and animates to 0.
                val initialHeight = extendedContainer.measuredHeight
                val a = HeightAnimation2(extendedContainer, initialHeight, 0)
                a.setAnimationListener(null)
                a.duration = 300
                extendedContainer.startAnimation(a)

                if (kind != 0) {
                    expandButton.contentDescription = context.getString(R.string.accessibility_expand)
                }
            }

            // The button turns from 0 to 180 degrees about its centre on every click, in both
            // directions.
            val rotation = RotateAnimation(0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotation.interpolator = LinearInterpolator()
            rotation.setAnimationListener(RotationAnimationListener(null, expandButton))
            rotation.duration = 300
            expandButton.startAnimation(rotation)
        }
    }
}
