/*
 * Extends the shared list adapter so that rows of view type 2 are drawn as protocol list item
 * views bound from content items, while other view types fall back to the base adapter. During
 * binding, each row's header is compared with the previous row's payload to find where a section
 * begins. That section's title becomes the row's content description. Clicks pass the item's
 * argument bundle to the callback.
 */
package app.grades

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.ui.grades.ProtocolListItemView

/**
 * List adapter that should work as a flat list of grouped items
 */
class TermListAdapter(
        values: List<ListItem>,
        onItemClick: (args: Bundle) -> Unit
) : BaseListAdapter(values, onItemClick) {
    class ItemViewHolder(val listItem: ProtocolListItemView) : RecyclerView.ViewHolder(listItem)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                // The cast assumes every view type 2 row holds a ContentItem; any other item type
                // would throw here.
                val item = items[position] as ContentItem
                val header = item.header
                // != uses equals, so headers A, A, B mark section starts at positions 0 and 2
                // only.
                val sectionVisible = position == 0 || (position > 0 && header != items[position - 1].getPayload())
                val sectionTitle = if (sectionVisible && header is GenericListItemSection) {
                    header.sectionTitle
                } else {
                    null
                }

                val listItem = holder.listItem
                listItem.apply {
                    textViewTopText.text = item.title
                    textViewMiddleText.text = item.description
                    textViewBottomText.text = item.description2

                    // A null second description is hidden just like a blank one.
                    textViewMiddleText.isGone = item.description.isBlank()
                    textViewBottomText.isGone = item.description2.isNullOrBlank()

                    setOnClickListener {
                        onItemClick(item.arguments)
                    }
                }

                // Rows that do not start a section get a null content description.
                listItem.contentDescription = sectionTitle
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> ProtocolListItemView(parent.context).let {
                ItemViewHolder(it.applyLayoutParams())
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
