/*
 * Shows one installment plan as a card whose header toggles a collapsible detail section and whose
 * button opens a confirmation dialog. bind copies an InstallmentPlanItem into the header, the
 * detail fields and one inflated row per installment, and keeps it in currentPlan. The choose
 * button later hands currentPlan and onPlanChosen to a new PlanChoiceConfirmView, so both should
 * be set before the user taps it. Expanding and collapsing depend on detailsContainer's visibility
 * and height, and each toggle also spins the arrow button.
 */
package payments.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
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
import app.format.getLocalizedString as localizeName
import app.payments3.InstallmentPlanItem
import pl.lodz.uni.musos.R

class InstallmentPlanCard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  private val planContainer: CardView
  private val paymentTypeText: TextView
  private val installmentCountText: TextView
  private val showMoreButton: ImageView
  private val detailsContainer: ConstraintLayout
  private val currencyText: TextView
  private val choiceDateLabel: TextView
  private val choiceDateText: TextView
  private val defaultPlanLabel: TextView
  private val automaticChoiceText: TextView
  private val automaticChoiceDateLabel: TextView
  private val installmentsLayout: LinearLayout
  private val installmentsSumText: TextView
  private val choosePlanButton: Button

  /**
   * Set by bind and read only when the choose button is tapped.
   */
  var currentPlan: InstallmentPlanItem? = null
  /**
   * Receives the plan id; its Boolean result picks the success or failure dialog, and the default
   * of false always leads to the failure dialog.
   */
  var onPlanChosen: (String) -> Boolean = { false }

  init {
    LayoutInflater.from(context).inflate(R.layout.fragment_payments_installment_plan_card, this)
    planContainer = findViewById(R.id.installmentPlanContainer)
    val planHeaderContainer: RelativeLayout = findViewById(R.id.planHeaderContainer)
    paymentTypeText = planHeaderContainer.findViewById(R.id.paymentType)
    installmentCountText = planHeaderContainer.findViewById(R.id.tvNumberOfInstallments)
    showMoreButton = planHeaderContainer.findViewById(R.id.btnShowMorePlansInfo)
    detailsContainer = findViewById(R.id.installmentPlansDetailContainer)
    currencyText = detailsContainer.findViewById(R.id.tvPlanCurrency)
    choiceDateLabel = detailsContainer.findViewById(R.id.choiceDateText)
    choiceDateText = detailsContainer.findViewById(R.id.tvChoiceDate)
    defaultPlanLabel = detailsContainer.findViewById(R.id.defaultInstallmentPlanText)
    automaticChoiceDateLabel = detailsContainer.findViewById(R.id.tvAutomaticChoice)
    automaticChoiceText = detailsContainer.findViewById(R.id.automaticChoiceText)
    installmentsLayout = detailsContainer.findViewById(R.id.installmentsLayout)
    installmentsSumText = detailsContainer.findViewById(R.id.tvInstallmentsSum)
    choosePlanButton = detailsContainer.findViewById(R.id.choosePlanButton)

    showMoreButton.contentDescription = context.getString(R.string.accessibility_expand)

    planHeaderContainer.setOnClickListener { toggleDetails() }
    detailsContainer.setOnClickListener { toggleDetails() }
    // A new confirm view is built on every tap, copying onPlanChosen and currentPlan as they are
    // at that moment.
    choosePlanButton.setOnClickListener {
      val confirmView = PlanChoiceConfirmView(context).apply {
        onPlanChosen = this@InstallmentPlanCard.onPlanChosen
        plan = currentPlan
      }
      // The dialog is stored on the view so its confirm and cancel buttons can close it.
      confirmView.choiceConfirmationDialog = AlertDialog.Builder(context)
        .setView(confirmView)
        .create()
        .apply {
          show()
        }
    }
  }

  fun bind(item: InstallmentPlanItem): InstallmentPlanCard {
    currentPlan = item

    with(item) {
      // Only the exact string "T" shows the default-plan labels. The automatic choice date keeps
      // its first 10 characters, so a non-null value must be at least that long.
      if (isDefault == "T") {
        defaultPlanLabel.visibility = View.VISIBLE
        automaticChoiceText.visibility = View.VISIBLE
        automaticChoiceDateLabel.visibility = View.VISIBLE
        automaticChoiceDateLabel.text = defaultChoiceDate?.substring(0, 10)
      }
      paymentTypeText.text = type?.description.localizeName()
      currencyText.text = currency?.id
      installmentCountText.text =
        context.getString(R.string.payments_installments_number, installments?.size)

      // Sums every installment amount, counting null as 0.0, and formats the total with two
      // decimals. For example, amounts 100.0, null and 50.5 give "150.50", followed by a space and
      // the currency id; when the currency is null only the number remains.
      installmentsSumText.text = TextUtils.join(
        " ",
        listOfNotNull("%.2f".format(installments?.sumOf { it.amount ?: 0.0 }), currency?.id)
      )

      // The choice date is shown only for a chosen plan with a non-blank date, trimmed to its
      // first 10 characters.
      if (isPlanChosen && !dateOfPlanChoice.isNullOrBlank()) {
        choiceDateLabel.visibility = View.VISIBLE
        choiceDateText.visibility = View.VISIBLE
        choiceDateText.text = dateOfPlanChoice?.substring(0, 10)
      }

      // Clearing clickable here runs after init has registered the listener, so a chosen plan's
      // greyed button stops reacting to touches.
      if (isPlanChosen) {
        choosePlanButton.text = context.getString(R.string.payments_plan_chosen_button)
        choosePlanButton.background = context.getDrawable(R.drawable.button_inactive_grey_background)
        choosePlanButton.isClickable = false
      }
    }
    // Installment rows are added after the header and detail fields are filled.
    setInstallments(item)
    return this
  }

  /**
   * The choice depends on the detail container's visibility: only GONE expands, and any other
   * state collapses. Either way, the arrow turns from 0 to 180 degrees about its centre over 300
   * ms.
   */
  fun toggleDetails() {
    if (detailsContainer.visibility == View.GONE) {
      expand()
    } else {
      collapse()
    }

    val rotate = RotateAnimation(
      0f,
      180f,
      Animation.RELATIVE_TO_SELF,
      0.5f,
      Animation.RELATIVE_TO_SELF,
      0.5f
    )
    AnimationUtil.prepare(rotate, null, showMoreButton)
    rotate.duration = 300
    showMoreButton.startAnimation(rotate)
  }

  private fun collapse() {
    // Animates from the current measured height down to 0 over 300 ms, then sets the arrow's
    // accessibility label back to expand.
    CollapseAnimationFactory.create(
      detailsContainer,
      detailsContainer.measuredHeight,
      0,
      null
    ).apply {
      duration = 300
      detailsContainer.startAnimation(this)
    }
    showMoreButton.contentDescription = context.getString(R.string.accessibility_expand)
  }

  private fun expand() {
    // Measures at the card container's exact width with an unbounded height to find the full
    // height the details need before animating.
    detailsContainer.measure(
      View.MeasureSpec.makeMeasureSpec(planContainer.width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.UNSPECIFIED
    )
    val targetHeight: Int = detailsContainer.measuredHeight
    // start from a height of 1 so the container is laid out before growing
    detailsContainer.layoutParams.height = 1

    // Passes 1 and targetHeight, matching the starting height set just above.
    ExpandAnimationFactory.create(
      detailsContainer,
      0,
      detailsContainer,
      1,
      targetHeight
    ).apply {
      // Clears any listener on the animation before it starts.
      setAnimationListener(null)
      duration = 300
      detailsContainer.startAnimation(this)
    }
    showMoreButton.contentDescription = context.getString(R.string.accessibility_hide)
  }

  @SuppressLint("InflateParams")
  private fun setInstallments(installmentPlan: InstallmentPlanItem) {
    // installments must be non-null, or the !! throws. Each installment inflates one row with its
    // number, its amount to two decimals plus the currency id, and the first 10 characters of its
    // payment date.
    for (installment in installmentPlan.installments!!) {
      val rowOfInstallment = LayoutInflater.from(context)
        .inflate(R.layout.fragment_payments_installment, null) as RelativeLayout
      rowOfInstallment.findViewById<TextView>(R.id.tvInstallmentNumber).text =
        context.getString(R.string.payments_installment_number, installment.number)
      rowOfInstallment.findViewById<TextView>(R.id.tvInstallmentAmount).text =
        TextUtils.join(" ", listOfNotNull("%.2f".format(installment.amount), installmentPlan.currency?.id))
      rowOfInstallment.findViewById<TextView>(R.id.tvInstallmentDeadline).text = installment.paymentDate?.substring(0, 10)
      this.installmentsLayout.addView(rowOfInstallment)
    }
  }

}
