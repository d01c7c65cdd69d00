/*
 * Binds rows of a selectable recipient list. Each ContentItem shown by a DetailHolder is drawn as
 * selected or unselected depending on whether it is in selectedItems. Clicks go through
 * SelectItemClickListener, which edits that list and rebinds the row. Descriptions can be prefixed
 * with a term id, and the accessibility text is built from the same parts.
 */
package ui.list

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.format.resolveThemeData
import pl.lodz.uni.musos.R

/**
 * [RecyclerView.Adapter] created for handling group sending - list to select
 * single receivers or groups to send message to.
 *
 */
class SelectableMailAdapter(
    private val context: Context,
    private val showTermId: Boolean,
    private val stableIds: Boolean,
    selectionEnabled: Boolean,
    items: List<ListItem>,
    selectedItems: MutableList<ContentItem>,
    onItemClick: (Bundle) -> Unit
) : BaseListAdapter(items, onItemClick) {

    val selectionEnabled = selectionEnabled
    /**
     * The list passed in is kept itself, not copied, so selection changes made by clicks are
     * visible to the caller.
     */
    val selectedItems = selectedItems

    private val items2 = items

    override fun getItemId(position: Int): Long {
        // When stableIds is false, every row reports RecyclerView.NO_ID instead of the base
        // adapter's id.
        return if (stableIds) {
            super.getItemId(position)
        } else {
            RecyclerView.NO_ID
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is DetailHolder -> {
            val detail = items[position] as ContentItem

            val isCustom = detail.arguments.getBoolean("UMAIL_IS_CUSTOM")
            val termId = detail.arguments.getString("UMAIL_TERM_ID")
            // Falls back to the visible description when no accessibility text is stored.
            val accessDescription = detail.arguments.getString("UMAIL_ACCESSIBILITY", detail.description)

            // The term id is prefixed only for non-custom entries with a non-empty term id; for
            // example, term id T1 and description Group A give "T1, Group A".
            val description = if (showTermId && !isCustom && !termId.isNullOrEmpty()) {
                android.text.TextUtils.join(", ", listOf(termId, detail.description))
            } else {
                detail.description
            }

            val desAccessibility = if (showTermId && !isCustom && !termId.isNullOrEmpty()) {
                android.text.TextUtils.join(", ", listOf(termId, accessDescription))
            } else {
                accessDescription
            }

            // Spoken text is the title followed by the description, e.g. "Mail, T1, Group A".
            val accesDes = android.text.TextUtils.join(", ", arrayOf(detail.title, desAccessibility))
            holder.detailView.setTitle(detail.title)
            holder.detailView.setDescription(description)
            holder.detailView.setDescription2(null)

            holder.detailView.setIconDrawable(R.drawable.ic_check_white_48dp)
            holder.detailView.setIconDrawableColor(context.resolveThemeData(R.attr.textColorReverse))

            holder.detailView.setOnClickListener(
                SelectItemClickListener(
                    this,
                    detail,
                    position
                )
            )

            // Both branches set the background, text colour, content description and icon
            // visibility, since a recycled holder keeps the values of the row it showed before.
            if (selectedItems.contains(detail)) {
                holder.detailView.binding.cardView.setCardBackgroundColor(context.resolveThemeData(R.attr.blueAccent))
                holder.detailView.setTextColor2(context.resolveThemeData(R.attr.textColorReverse))

                holder.detailView.binding.container.contentDescription = context.getString(
                    R.string.fragment_umail_group_selected_access,
                    accesDes
                )
                holder.detailView.isIconVisible = true

            } else {
                holder.detailView.binding.cardView.setCardBackgroundColor(context.resolveThemeData(R.attr.cardBackground))
                holder.detailView.setTextColor2(context.resolveThemeData(R.attr.textColor))
                holder.detailView.binding.container.contentDescription = context.getString(
                    R.string.fragment_umail_group_unselected_access,
                    accesDes
                )
                holder.detailView.isIconVisible = false
            }
        }

        else -> super.onBindViewHolder(holder, position)
    }


}
