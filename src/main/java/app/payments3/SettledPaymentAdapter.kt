/*
 * Displays settled payments in a RecyclerView on top of BaseListAdapter. SettledPayment rows get
 * view type 2 and a SettledPaymentCard, and every other row falls back to the base adapter.
 * Binding shows the smaller of balance and total, shows the original total only when the balance
 * is below it, and shows the description only when it is not blank.
 */
package app.payments3

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import payments.ui.SettledPaymentCard
import app.format.getLocalizedString

class SettledPaymentAdapter(
  values: List<ListItem>
) : BaseListAdapter(values, SettledPaymentAdapter.SettledPaymentNoOpBundleConsumer) {
  class SettledPaymentViewHolder(val view: SettledPaymentCard) : RecyclerView.ViewHolder(view)

  /**
   * Bundle callback handed to the base adapter; it ignores every bundle.
   */
  object SettledPaymentNoOpBundleConsumer : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) = Unit
  }

  override fun getItemViewType(position: Int): Int {
    return when (items[position]) {
      is SettledPayment -> 2
      else -> super.getItemViewType(position)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is SettledPaymentViewHolder -> {
        // The cast relies on view type 2 being given only to SettledPayment rows.
        val item = items[position] as SettledPayment

        holder.view.apply {
          paymentTypeText.text = getLocalizedString(item.type?.description)
          // Keeps the first ten characters of the deadline, so a non-null deadline needs at least
          // ten characters.
          lastRemittanceDateText.text = item.paymentDeadline?.substring(0, 10)

          // Elvis binds tighter than the comparison, so this picks the smaller of saldo and
          // totalAmount, with nulls as 0.0. Saldo 150 and total 100 give 100.00; saldo 40 and
          // total 100 give 40.00.
          val amount = if (item.saldo ?: 0.0 > item.totalAmount ?: 0.0) {
            item.totalAmount ?: 0.0
          } else {
            item.saldo ?: 0.0
          }

          amountText.text = listOfNotNull(
            "%.2f".format(amount),
            item.currency?.id
          ).joinToString(" ")

          // The original-debt row appears only when saldo is below totalAmount: saldo 40 and total
          // 100 show 100.00, while equal amounts hide the row.
          if(item.saldo ?: 0.0 < item.totalAmount ?: 0.0) {
            originalDebtLabel.visibility = View.VISIBLE
            originalAmountText.visibility = View.VISIBLE
            originalAmountText.apply{
              text = listOfNotNull(
                "%.2f".format(item.totalAmount ?: 0.0),
                item.currency?.id
              ).joinToString(" ")
            }
          } else {
            originalDebtLabel.visibility = View.GONE
            originalAmountText.visibility = View.GONE
          }

          // A missing or blank localized description hides both the label and the text.
          if(getLocalizedString(item.description).isNullOrBlank()){
            descriptionLabel.visibility = View.GONE
            descriptionText.visibility = View.GONE
          } else {
            descriptionLabel.visibility = View.VISIBLE
            descriptionText.visibility = View.VISIBLE
            descriptionText.text = getLocalizedString(item.description)
          }
        }
      }
      else -> super.onBindViewHolder(holder, position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    return when (viewType) {
      2 -> SettledPaymentViewHolder(SettledPaymentCard(context).apply { applyLayoutParams() })

      else -> super.onCreateViewHolder(parent, viewType)
    }
  }
}
