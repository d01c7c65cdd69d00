/*
 * Builds an expandable remittance card from its inflated layout. The layout has a header container
 * with the date and an expand button, and a detail container with the amount, description and
 * remaining values. Both containers get a PlanActionClickListener built with this card.
 * toggleDetails animates the detail container open or closed depending on whether it is currently
 * GONE. Every toggle also rotates the expand button by half a turn and switches its content
 * description between the expand and hide strings.
 */
package payments.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.CollapseAnimationFactory
import app.animation.ExpandAnimationFactory
import app.click.AnimationUtil
import pl.lodz.uni.musos.R

class RemittanceExpandableCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var headerContainer: RelativeLayout
    var detailContainer: ConstraintLayout
    var expandButton: ImageView
    var dateText: TextView
    var amountText: TextView
    var descriptionText: TextView
    var remainingLabel: TextView
    var remainingValue: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_remittance, this)

        headerContainer = findViewById(R.id.remittanceHeaderContainer)
        // Header views are looked up inside headerContainer and detail views inside
        // detailContainer, so each ID only has to be unique within its own container.
        dateText = headerContainer.findViewById(R.id.tvRemittanceDate)
        expandButton = headerContainer.findViewById(R.id.btnShowMoreRemittanceInfo)
        detailContainer = findViewById(R.id.remittanceDetailContainer)
        amountText = detailContainer.findViewById(R.id.tvRemittanceAmount)
        descriptionText = detailContainer.findViewById(R.id.tvRemittanceDescription)
        remainingLabel = detailContainer.findViewById(R.id.remittanceRemainingText)
        remainingValue = detailContainer.findViewById(R.id.tvRemittanceRemaining)

        // Starts as the expand string; after that, toggleDetails picks the string in each branch,
        // so the two stay in step.
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)

        headerContainer.setOnClickListener(PlanActionClickListener(this))
        detailContainer.setOnClickListener(PlanActionClickListener(this))
    }

    fun toggleDetails() {
        // Only visibility decides the branch: GONE expands, and VISIBLE or INVISIBLE collapses.
        // Neither branch sets visibility itself, so this check depends on the animation factories
        // or other code updating it.
        if (detailContainer.visibility == View.GONE) {
            // Measure the details at the parent's width to get the height to expand to
            detailContainer.measure(
                View.MeasureSpec.makeMeasureSpec(headerContainer.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
            )
            // Example: a header 1080 px wide and details that need 420 px at that width give
            // targetHeight 420. If the header has not been laid out yet, its width is 0 and the
            // details are measured at zero width.
            val targetHeight = detailContainer.measuredHeight
            // The layout height is forced to 1 before the animation starts, which matches the 1
            // passed to the factory next to targetHeight.
            detailContainer.layoutParams.height = 1
            val animation = ExpandAnimationFactory.create(detailContainer, 0, detailContainer, 1, targetHeight)
            animation.setAnimationListener(null)
            animation.duration = 300L
            detailContainer.startAnimation(animation)
            expandButton.contentDescription = context.getString(R.string.accessibility_hide)
        } else {
            // Collapse starts from measuredHeight, the result of the last measure pass; no new
            // measurement is taken here.
            val animation = CollapseAnimationFactory.create(detailContainer, detailContainer.measuredHeight, 0, null)
            animation.duration = 300L
            detailContainer.startAnimation(animation)
            expandButton.contentDescription = context.getString(R.string.accessibility_expand)
        }

        // The same 0 to 180 degree turn about the button's centre runs for both expand and
        // collapse, with the same 300 ms duration as the container animation.
        val rotation = RotateAnimation(
            0.0f, 180.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        AnimationUtil.prepare(rotation, null, expandButton)
        rotation.duration = 300L
        expandButton.startAnimation(rotation)
    }
}
