/*
 * Adapts a list of ListItem rows for a RecyclerView. It creates and binds MeetingItemView rows
 * itself for view type 2 and hands every other view type to BaseListAdapter. On bind, the Meeting
 * is read from the row's ContentItem arguments, and the row gets a ClickDispatcher built from this
 * adapter and that meeting.
 */
package app.meetings

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.belnevik.model.NoOpBundleAction
import app.ui.clicks.ClickDispatcher
import app.util.applyFadeTransition
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingCartAdapter(
    values: List<ListItem>,
    onClick: (Bundle) -> Unit
) : BaseListAdapter(values, NoOpBundleAction) {
    /**
     * Holds the constructor's onClick, because BaseListAdapter is given NoOpBundleAction rather
     * than it.
     */
    val onItemClick2 = onClick


    class MeetingCartViewHolder(val cartItem: MeetingItemView) : RecyclerView.ViewHolder(cartItem)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type of meeting rows
            2 -> {
                MeetingItemView(parent.context).apply {
                    // The fade transition and layout params are applied before the view is wrapped
                    // in its holder.
                    applyFadeTransition()
                    layoutParams = createLayoutParams()
                }.let(::MeetingCartViewHolder)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
                is MeetingCartViewHolder -> {
                    // Precondition: every position bound by a MeetingCartViewHolder holds a
                    // ContentItem; any other ListItem there throws ClassCastException.
                    val item = items[position] as ContentItem
                    // The bundle must hold a Meeting under this key; a missing entry yields null,
                    // and the non-null cast then throws.
                    val meeting = (item.arguments.getSerializable("MEETING_FRAGMENT_MEETING_ITEM") as Meeting)
                    with(holder) {
                        cartItem.setItemViewData(meeting)
                        // The listener is replaced on every bind, so a recycled row never keeps
                        // the previous meeting's dispatcher.
                        cartItem.setOnClickListener(ClickDispatcher(this@MeetingCartAdapter, meeting))
                    }
                }
                else -> super.onBindViewHolder(holder, position)
            }
    }
}
