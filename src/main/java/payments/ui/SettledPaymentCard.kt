/*
 * Builds an expandable card for a settled payment from its inflated layout. A type row holds the
 * expand button and the payment type. A details container holds the last remittance date, the
 * amount, the original debt and the description. Both the row and the details get an
 * ExpandClickListener, so a click on either calls toggleDetails. toggleDetails measures the
 * details at the card's width, animates them open when GONE or closed otherwise, rotates the
 * button and swaps its content description. setAccessibilityTitle labels the whole card.
 */
package payments.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.CollapseAnimationFactory
import app.animation.ExpandAnimationFactory
import app.click.AnimationUtil
import pl.lodz.uni.musos.R

class SettledPaymentCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Its current width is the exact width used to measure the details before expanding.
     */
    val paymentCard: CardView
    val expandButton: ImageView
    val paymentTypeText: TextView
    val lastRemittanceDateText: TextView
    val amountText: TextView
    val originalDebtLabel: TextView
    val originalAmountText: TextView
    val descriptionLabel: TextView
    val descriptionText: TextView
    val detailsContainer: ConstraintLayout

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.fragment_payment_settled_expandable_card, this)

        paymentCard = findViewById(R.id.paymentContainer)
        // The type row is kept only as a local. It is the lookup scope for the button and the type
        // text, and it is the click target registered below.
        val container: LinearLayout = findViewById(R.id.paymentTypeContainer)
        detailsContainer = findViewById(R.id.paymentDetailContainer)
        expandButton = container.findViewById(R.id.btnShowMoreSettledPaymentInfo)
        paymentTypeText = container.findViewById(R.id.paymentType)
        lastRemittanceDateText = detailsContainer.findViewById(R.id.tvLastRemittanceDate)
        amountText = detailsContainer.findViewById(R.id.tvPaymentAmount)
        originalDebtLabel = detailsContainer.findViewById(R.id.textViewOriginalDebt)
        originalAmountText = detailsContainer.findViewById(R.id.tvPaymentOriginalAmount)
        descriptionLabel = detailsContainer.findViewById(R.id.paymentDescriptionText)
        descriptionText = detailsContainer.findViewById(R.id.tvPaymentDescription)

        // Starts as the expand string; toggleDetails then sets the expand or hide string in each
        // branch.
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)

        // Index 0 goes to the type row and 1 to the details; onClick calls toggleDetails the same
        // way for both.
        container.setOnClickListener(ExpandClickListener(this, 0))
        detailsContainer.setOnClickListener(ExpandClickListener(this, 1))
    }

    fun toggleDetails() {
        // GONE is the only state that expands; any other visibility collapses. This method never
        // sets visibility directly.
        if (detailsContainer.visibility == View.GONE) {
            // Measure the details at the card's width to get the height to expand to
            detailsContainer.measure(
                View.MeasureSpec.makeMeasureSpec(paymentCard.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
            )
            // Example: a card 1000 px wide whose details need 360 px at that width gives
            // targetHeight 360. A card not yet laid out has width 0, so the measurement is taken
            // at zero width.
            val targetHeight = detailsContainer.measuredHeight
            // The layout height is set to 1 before the animation, the same value passed to the
            // factory alongside targetHeight.
            detailsContainer.layoutParams.height = 1
            val animation = ExpandAnimationFactory.create(detailsContainer, 0, detailsContainer, 1, targetHeight)
            animation.setAnimationListener(null)
            animation.duration = 300L
            detailsContainer.startAnimation(animation)
            expandButton.contentDescription = context.getString(R.string.accessibility_hide)
        } else {
            // Collapses from the height recorded by the last measure pass down to 0, without
            // measuring again.
            val animation = CollapseAnimationFactory.create(detailsContainer, detailsContainer.measuredHeight, 0, null)
            animation.duration = 300L
            detailsContainer.startAnimation(animation)
            expandButton.contentDescription = context.getString(R.string.accessibility_expand)
        }

        // The rotation is identical in both directions, a 180 degree turn about the button's
        // centre, with the 300 ms duration used for the container.
        val rotation = RotateAnimation(
            0.0f, 180.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        AnimationUtil.prepare(rotation, null, expandButton)
        rotation.duration = 300L
        expandButton.startAnimation(rotation)
    }

    /**
     * Sets the content description on the card itself, not on the expand button; passing null
     * clears it.
     */
    fun setAccessibilityTitle(title: String?) {
        contentDescription = title
    }
}
