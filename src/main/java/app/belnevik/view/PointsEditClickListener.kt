/*
 * Handles the two button actions of an EditPointsView, chosen by mode. Edit mode first stores the
 * typed inputs, then expands or collapses the extended section with a 300 ms height animation,
 * records the result in currentState.expanded and turns the arrow half a turn. Any other mode
 * stores the inputs, disables the save button and checks the points text for parsing, precision,
 * minimum and maximum. A valid entry goes to onPointsUpdated; an invalid one shows a snackbar and
 * re-enables the button.
 */
package app.belnevik.view

import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.util.HeightAnimation
import app.util.HeightAnimation2
import app.util.RotationAnimationListener
import app.util.showSnackbarResourceWithDefaults
import java.math.BigDecimal
import pl.lodz.uni.musos.R

class PointsEditClickListener(private val pointsView : EditPointsView, private val mode : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            MODE_EDIT_GRADE -> {
                with(pointsView) {
                    saveInputs()
                    // Measures the hidden section at the card's exact width with unbounded height
                    // to get its full height, then shows it at height 1 and animates up to that
                    // height.
                    if (extendedContainer.visibility == View.GONE) {

                        extendedContainer.measure(
                            View.MeasureSpec.makeMeasureSpec(cardView.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.UNSPECIFIED
                        )

                        val initialHeight = extendedContainer.measuredHeight
                        extendedContainer.run {
                            layoutParams.height = 1
                            visibility = View.VISIBLE
                        }

                        val expandAnimation = HeightAnimation(
                            extendedContainer, 1,
                            initialHeight
                        )

                        expandAnimation.setAnimationListener(null)

                        expandAnimation.duration = 300
                        extendedContainer.startAnimation(expandAnimation)

                        showMoreButton.contentDescription = context.getString(R.string.accessibility_hide)
                        currentState.expanded = true
                    } else {
                        // Collapsing reuses the height from the last measurement and animates down
                        // to DEFAULT_VALUE, which is 0.
                        val initialHeight = extendedContainer.measuredHeight

                        val collapseAnimation = HeightAnimation2(
                            extendedContainer, initialHeight,
                            EditPointsView.DEFAULT_VALUE
                        )
                        collapseAnimation.setAnimationListener(null)

                        collapseAnimation.duration = 300
                        extendedContainer.startAnimation(collapseAnimation)
                        showMoreButton.contentDescription = context.getString(R.string.accessibility_expand)
                        currentState.expanded = false
                    }

                    with(showMoreButton) {
                        // Rotates from 0 to 180 degrees around the icon's centre, on both expand
                        // and collapse.
                        val rotate = RotateAnimation(0F, 180F,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5F)
                        rotate.interpolator = LinearInterpolator()
                        rotate.setAnimationListener(RotationAnimationListener(null, this))
                        rotate.duration = 300
                        startAnimation(rotate)
                    }
                }
            }
            else -> {
                with(pointsView) {
                    saveInputs()
                    // The button stays disabled during the checks; it is re-enabled only when the
                    // input is rejected.
                    updateSaveButton(true)
                    var isInputCorrect = true
                    val pointsText = currentState.newPoints!!
                    // Empty text skips every check and is passed to onPointsUpdated unchanged.
                    if (pointsText.isNotEmpty()) {
                        var pointsFloatLength = 0
                        val decimalPointIndex =
                            pointsText.indexOfFirst { it == '.' || it == ',' }
                        if (decimalPointIndex != -1) {
                            // Counts the digits after the separator, e.g. "2.50" gives 4 - 1 - 1 =
                            // 2.
                            pointsFloatLength = pointsText.length - 1 - decimalPointIndex
                        }

                        // Zeroes are counted from the end of the whole string; for "2.50" that is
                        // 1, so the effective decimal count is 1. Without a separator this count
                        // is never used, so the zeroes in "100" do not matter.
                        val trailingZeroes =
                            pointsText.reversed().takeWhile { it == '0' }
                        val potentialPointsFloatLength = pointsFloatLength - trailingZeroes.count()

                        val newPoints = pointsText.toBigDecimalOrNull()
                        // With no task details, precision is 0 and both bounds fall back to 0, so
                        // only values equal to zero pass.
                        val precision = currentState.node.taskNodeDetails?.pointsPrecision ?: 0

                        // Checks run in order and the first failure picks the message; e.g. with
                        // precision 1, "2.500" gives 3 decimals minus 2 trailing zeroes = 1 and
                        // passes, while "2.55" gives 2 and fails.
                        when {
                            newPoints == null -> {
                                isInputCorrect = false
                                pointsView.showSnackbarResourceWithDefaults(R.string.fragment_employee_tests_invalid_points_float)
                            }
                            // trailing zeroes after the decimal point don't count towards the precision
                            decimalPointIndex != -1 && potentialPointsFloatLength > precision -> {
                                isInputCorrect = false
                                pointsView.showSnackbarResourceWithDefaults(R.string.fragment_employee_tests_invalid_points_precision)
                            }
                            // The elvis operator binds tighter than the comparison, so a missing
                            // minimum is compared as 0.
                            newPoints < currentState.node.taskNodeDetails?.pointsMin ?: BigDecimal(0) -> {
                                isInputCorrect = false
                                pointsView.showSnackbarResourceWithDefaults(R.string.fragment_employee_tests_invalid_points_min)
                            }
                            newPoints > currentState.node.taskNodeDetails?.pointsMax ?: BigDecimal(0)  -> {
                                isInputCorrect = false
                                pointsView.showSnackbarResourceWithDefaults(R.string.fragment_employee_tests_invalid_points_max)
                            }
                        }
                    }

                    if (isInputCorrect) {
                        onPointsUpdated(currentState)
                    } else {
                        updateSaveButton(false)
                    }
                }
            }
        }
    }

    companion object {
        const val MODE_EDIT_GRADE = 0
        const val MODE_SAVE_GRADE = 1
    }
}
