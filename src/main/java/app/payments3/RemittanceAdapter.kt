/*
 * Displays remittances in a RecyclerView on top of BaseListAdapter. RemittanceItem rows get view
 * type 2; onCreateViewHolder turns that type into an expandable card, and onBindViewHolder fills
 * the card from the remittance. Every other row and holder goes to the base adapter.
 */
package app.payments3

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import payments.ui.RemittanceExpandableCard
import app.format.getLocalizedString

class RemittanceAdapter(
  values: List<ListItem>
) : BaseListAdapter(values, RemittanceNoOpBundleConsumer) {
  class RemittanceViewHolder(val view: RemittanceExpandableCard) : RecyclerView.ViewHolder(view)

  override fun getItemViewType(position: Int): Int {
    return when (items[position]) {
      is RemittanceItem -> 2
      else -> super.getItemViewType(position)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is RemittanceViewHolder -> {
        // The cast relies on view type 2 being given only to RemittanceItem rows.
        val item = items[position] as RemittanceItem

        holder.view.apply {
          // Shows two decimals in the default locale followed by the currency id, so 12.5 with EUR
          // gives "12.50 EUR"; a null currency leaves just the number.
          amountText.text = listOfNotNull(
            "%.2f".format(item.remittance.amount),
            item.remittance.currency?.id
          ).joinToString(" ")
          // Keeps the first ten characters, such as the date part of an ISO timestamp, so a
          // non-null date needs at least ten characters.
          dateText.text = item.remittance.date?.substring(0, 10)
          descriptionText.text = getLocalizedString(item.remittance.description)


          // A null remaining amount counts as 0.0, so the remaining rows are hidden.
          val remaining = item.remittance.remaining ?: 0.0
          if(remaining > 0.0){
            // Both branches set visibility because a recycled card keeps the state of the row it
            // showed before.
            remainingLabel.visibility = View.VISIBLE
            remainingValue.visibility = View.VISIBLE
            remainingValue.apply {
              text = listOfNotNull(
                "%.2f".format(remaining),
                item.remittance.currency?.id
              ).joinToString(" ")
            }
          } else {
            remainingLabel.visibility = View.GONE
            remainingValue.visibility = View.GONE
          }

        }
      }
      else -> super.onBindViewHolder(holder, position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    return when (viewType) {
      2 -> RemittanceViewHolder(RemittanceExpandableCard(context).apply { applyLayoutParams() })

      else -> super.onCreateViewHolder(parent, viewType)
    }
  }

  object RemittanceNoOpBundleConsumer : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) = Unit
  }
}
