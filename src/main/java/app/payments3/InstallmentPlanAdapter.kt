/*
 * Lists installment plans as InstallmentPlanCard views and leaves any entry that is not an
 * InstallmentPlanItem to BaseListAdapter. View type 0 marks plan items. Each new card gets the
 * adapter's onPlanChosen callback once, when it is created, and binding only passes the item to
 * the card.
 */
package app.payments3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import payments.ui.InstallmentPlanCard

class InstallmentPlanAdapter(values: List<ListItem>, val onPlanChosen: (String) -> Boolean)
    : BaseListAdapter(values, onItemClick = { }) {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is InstallmentPlanItem -> 0
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InstallmentPlanViewHolder) {
            val data = items[position] as InstallmentPlanItem
            holder.item.bind(data)
        }
        else
            super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> InstallmentPlanViewHolder(InstallmentPlanCard(parent.context)
                .applyLayoutParams().apply {
                    // The qualified this picks the adapter's callback rather than the card's own
                    // property of the same name.
                    this.onPlanChosen = this@InstallmentPlanAdapter.onPlanChosen
                })
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class InstallmentPlanViewHolder(val item: InstallmentPlanCard) : RecyclerView.ViewHolder(item)

}
