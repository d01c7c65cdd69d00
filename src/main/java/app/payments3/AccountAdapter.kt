/*
 * Shows account rows in a RecyclerView list, handling AccountItem entries itself and passing every
 * other entry to BaseListAdapter. getItemViewType tags AccountItem positions with 2,
 * onCreateViewHolder builds an AccountItemView holder for that type, and onBindViewHolder fills
 * it.
 */
package app.payments3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import app.format.getLocalizedString as toDisplayString
import app.ui.clicks.ClickDispatcher
import payments.ui.AccountItemView

class AccountAdapter(values: List<ListItem>)
    : BaseListAdapter(values, onItemClick = { }) {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is AccountItem -> 2
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AccountViewHolder) {
            // The cast holds because only view type 2 creates an AccountViewHolder, and type 2 is
            // given only to AccountItem positions.
            val data = items[position] as AccountItem
            val view = holder.item
            data.account.run {
                view.apply {
                    facultyName.text = faculty?.name.toDisplayString()
                    accountNumber.text = data.account.accountNumber
                    currency.text = data.account.currency?.id
                    accountName.text = data.account.accountName.toDisplayString()
                    // The listener receives both the item and its view, and it is set again on
                    // every bind, so a recycled view does not keep the previous row's item.
                    copyNumberButton.setOnClickListener(ClickDispatcher(data, view))
                }
            }
        } else
            super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> AccountViewHolder(AccountItemView(parent.context).applyLayoutParams())
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class AccountViewHolder(val item: AccountItemView) : RecyclerView.ViewHolder(item)

}
