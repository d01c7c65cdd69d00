/*
 * Builds an expandable card for a payment still to be paid from its inflated layout. A type row
 * holds the expand button and the payment type. A details container holds the deadline, amount,
 * interest, total, account number, description, and a pay button and a copy-account button. Both
 * the type row and the details get a PaymentClickListener, so a click on either calls
 * toggleDetails. toggleDetails expands the details to their measured height when GONE and
 * collapses them otherwise. Each toggle rotates the expand button and switches its content
 * description between the expand and hide strings.
 */
package payments.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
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

class ToPayPaymentCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Its width is the exact width the details are measured at before expanding.
     */
    val paymentCard: CardView
    val typeContainer: LinearLayout
    val detailsContainer: ConstraintLayout
    val expandButton: ImageView
    val paymentTypeText: TextView
    val deadlineText: TextView
    val amountText: TextView
    val accountNumberText: TextView
    val totalText: TextView
    val interestText: TextView
    val accountLabel: TextView
    val totalLabel: TextView
    val interestLabel: TextView
    val descriptionText: TextView
    val payButton: Button
    val copyAccountButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payment_to_pay_expandable_card, this)

        paymentCard = findViewById(R.id.paymentContainer)
        typeContainer = findViewById(R.id.paymentTypeContainer)
        detailsContainer = findViewById(R.id.paymentDetailContainer)
        // The button and type text are looked up within typeContainer, and every other view within
        // detailsContainer, so IDs only need to be unique inside each container.
        expandButton = typeContainer.findViewById(R.id.btnShowMoreToPayPaymentInfo)
        paymentTypeText = typeContainer.findViewById(R.id.paymentType)
        deadlineText = detailsContainer.findViewById(R.id.tvPaymentDeadline)
        amountText = detailsContainer.findViewById(R.id.tvPaymentAmount)
        interestLabel = detailsContainer.findViewById(R.id.textViewInterest)
        interestText = detailsContainer.findViewById(R.id.tvPaymentInterest)
        totalLabel = detailsContainer.findViewById(R.id.textViewTotal)
        totalText = detailsContainer.findViewById(R.id.tvPaymentTotal)
        accountNumberText = detailsContainer.findViewById(R.id.tvPaymentAccountNumber)
        accountLabel = detailsContainer.findViewById(R.id.textView4)
        descriptionText = detailsContainer.findViewById(R.id.tvPaymentDescription)
        // The pay and copy buttons are only looked up here; this class attaches no listener to
        // either.
        payButton = detailsContainer.findViewById(R.id.payButton)
        copyAccountButton = detailsContainer.findViewById(R.id.copyPaymentAccountNumberButton)

        // Starts as the expand string; each branch of toggleDetails then sets the matching expand
        // or hide string.
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)

        // Index 0 goes to the type row and 1 to the details; onClick ignores the clicked view and
        // calls toggleDetails for either.
        typeContainer.setOnClickListener(PaymentClickListener(this, 0))
        detailsContainer.setOnClickListener(PaymentClickListener(this, 1))
    }

    fun toggleDetails() {
        // The branch depends only on visibility: GONE expands, and VISIBLE or INVISIBLE collapses.
        // Neither branch changes visibility here.
        if (detailsContainer.visibility == View.GONE) {
            // Measure the details at the card's width to get the height to expand to
            detailsContainer.measure(
                View.MeasureSpec.makeMeasureSpec(paymentCard.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
            )
            // Example: a card 1080 px wide whose details, buttons included, need 540 px at that
            // width gives targetHeight 540. Before the first layout the card's width is 0, and the
            // measurement uses that zero width.
            val targetHeight = detailsContainer.measuredHeight
            // The layout height is forced to 1 before the animation begins, the same value handed
            // to the factory next to targetHeight.
            detailsContainer.layoutParams.height = 1
            val animation = ExpandAnimationFactory.create(detailsContainer, 0, detailsContainer, 1, targetHeight)
            animation.setAnimationListener(null)
            animation.duration = 300L
            detailsContainer.startAnimation(animation)
            expandButton.contentDescription = context.getString(R.string.accessibility_hide)
        } else {
            // Collapse runs from measuredHeight, the value left by the previous measure pass, down
            // to 0.
            val animation = CollapseAnimationFactory.create(detailsContainer, detailsContainer.measuredHeight, 0, null)
            animation.duration = 300L
            detailsContainer.startAnimation(animation)
            expandButton.contentDescription = context.getString(R.string.accessibility_expand)
        }

        // A 180 degree turn about the button's centre runs on every toggle, in either direction,
        // for 300 ms like the details animation.
        val rotation = RotateAnimation(
            0.0f, 180.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        AnimationUtil.prepare(rotation, null, expandButton)
        rotation.duration = 300L
        expandButton.startAnimation(rotation)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
