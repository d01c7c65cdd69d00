/*
 * Shows payment items in a RecyclerView, giving three payment item kinds their own view types and
 * card views and passing every other item to the base adapter. getItemViewType maps each item kind
 * to a code from 1001 to 1003. onCreateViewHolder builds the matching card for that code.
 * onBindViewHolder then casts the item at the same position back to the expected kind, so all
 * three methods must keep the same code-to-kind mapping. Overdue to-pay items are highlighted and
 * also show interest and total due. The two plan cards share one card class and differ only by
 * defaultViewType.
 */
package app.payments3

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import app.format.getLocalizedString as getDisplayText
import app.format.resolveThemeData
import app.ui.clicks.ClickDispatcher
import payments.ui.ClickHandlers
import payments.ui.PlanChoiceCard
import payments.ui.ToPayPaymentCard
import pl.lodz.uni.musos.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentListAdapter(
		values: List<ListItem>
) : BaseListAdapter(values, NoOpBundleAction) {

	/**
	 * Each code here must match a branch in onCreateViewHolder, or the cast in onBindViewHolder
	 * fails.
	 */
	override fun getItemViewType(position: Int): Int {
		val item = items[position]
		return when (item) {
			is ToPayPayment -> 1001
			is PlanToChoosePayment -> 1002
			is PlanChosenPayment -> 1003
			else -> super.getItemViewType(position)
		}
	}

	class PaymentViewHolder(val binding: ToPayPaymentCard) : RecyclerView.ViewHolder(binding)
	class TypeViewHolder(val binding: PlanChoiceCard) : RecyclerView.ViewHolder(binding)
	class SummaryViewHolder(val binding: PlanChoiceCard) : RecyclerView.ViewHolder(binding)
	/**
	 * This is given to the base constructor as its bundle callback and ignores the bundle it
	 * receives.
	 */
	object NoOpBundleAction : (Bundle) -> Unit {
		override fun invoke(bundle: Bundle) {
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is PaymentViewHolder -> {
				val binding = holder.binding
				val item = items[position] as ToPayPayment
				// Missing amounts count as zero. For example, total 120, saldo 20 and interest 5
				// show an amount of 95.00, interest of 5.00 and a total of 100.00.
				val totalAmount = item.totalAmount ?: 0.0
				val saldo = item.saldo ?: 0.0
				val interest = item.interest ?: 0.0
				// parse reads the leading yyyy-MM-dd part of paymentDeadline as midnight, so a
				// deadline of today counts as overdue from the start of the day. A null deadline
				// throws.
				val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
				// These rows are hidden on every bind so that a recycled row does not keep them.
				// Only an overdue item with interest above zero shows them again.
				binding.interestLabel.visibility = View.GONE
				binding.interestText.visibility = View.GONE
				binding.totalLabel.visibility = View.GONE
				binding.totalText.visibility = View.GONE
				// Overdue payments get highlighted and show interest and total due
				if (dateFormatter.parse(item.paymentDeadline!!)!!.before(Date())) {
					binding.typeContainer.setBackgroundColor(
							resolveThemeData(binding.context, R.attr.colorPrimary)
					)
					binding.paymentTypeText.setTextColor(Color.WHITE)
					binding.expandButton.setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp)
					if (interest > 0) {
						binding.interestLabel.visibility = View.VISIBLE
						binding.interestText.visibility = View.VISIBLE
						binding.interestText.text = TextUtils.join(
								" ",
								listOf("%.2f".format(interest), item.currency?.id).filterNotNull()
						)
						binding.totalLabel.visibility = View.VISIBLE
						binding.totalText.visibility = View.VISIBLE
						binding.totalText.text = TextUtils.join(
								" ",
								listOf("%.2f".format(totalAmount - saldo), item.currency?.id).filterNotNull()
						)
					}
				} else {
					// A recycled row may still carry an overdue payment's highlight.
					binding.typeContainer.background = null
					// The deadline text's colors restore the default text color after the white
					// overdue color.
					binding.paymentTypeText.setTextColor(binding.deadlineText.textColors)
					binding.expandButton.setImageResource(android.R.drawable.arrow_down_float)
				}
				binding.paymentTypeText.text = item.type?.description.getDisplayText()
				// Only the first ten characters, the date part, are shown.
				binding.deadlineText.text = item.paymentDeadline?.substring(0, 10)
				binding.amountText.text = TextUtils.join(
						" ",
						listOf("%.2f".format(totalAmount - saldo - interest), item.currency?.id)
								.filterNotNull()
				)
				binding.accountNumberText.text = item.accountNumber
				// The label and the description are hidden or shown together.
				if (item.description.getDisplayText().isBlank()) {
					binding.accountLabel.visibility = View.GONE
					binding.descriptionText.visibility = View.GONE
				} else {
					binding.accountLabel.visibility = View.VISIBLE
					binding.descriptionText.visibility = View.VISIBLE
					binding.descriptionText.text = item.description.getDisplayText()
				}
				binding.copyAccountButton.setOnClickListener(ClickDispatcher(item, binding))
				// Each bind overwrites the tag, so a recycled button carries the current item's
				// link.
				binding.payButton.tag = item.link
				binding.payButton.setOnClickListener(ClickHandlers.payClickListener)
			}
			is TypeViewHolder -> {
				val binding = holder.binding
				val item = items[position] as PlanToChoosePayment
				binding.paymentTypeText.text = item.type?.description.getDisplayText()
				binding.payment = item
			}
			is SummaryViewHolder -> {
				val binding = holder.binding
				val item = items[position] as PlanChosenPayment
				binding.paymentTypeText.text = item.type?.description.getDisplayText()
				binding.payment = item
			}
			else -> super.onBindViewHolder(holder, position)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			1001 -> {
				PaymentViewHolder(ToPayPaymentCard(parent.context).apply { applyLayoutParams() })
			}
			1002 -> {
				// defaultViewType 1 is used for a plan still to choose, and 1003 uses 0 for a
				// chosen plan.
				TypeViewHolder(PlanChoiceCard(parent.context, defaultViewType = 1).apply { applyLayoutParams() })
			}
			1003 -> {
				SummaryViewHolder(PlanChoiceCard(parent.context, defaultViewType = 0).apply { applyLayoutParams() })
			}
			else -> super.onCreateViewHolder(parent, viewType)
		}
	}
}
