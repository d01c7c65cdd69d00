/*
 * Turns a list of ListItem rows into RecyclerView views and supplies section headers through
 * SectionHeaderAdapter. getItemViewType maps each item's class to a number from 0 to 4,
 * onCreateViewHolder builds the matching view and holder for that number, and onBindViewHolder
 * fills the holder from the item at the same position, casting the item by the holder's class. The
 * section-header methods reuse view type 1 and key each header by the hash code of the item's
 * header.
 */
package app.belnevik.model

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import app.ui.views.SpaceView
import app.ui.views.TermView
import app.ui.views.TestListItemView
import app.ui.views.TextListItemView
import app.ui.views.NoElementsView
import sectionheaders.SectionHeaderAdapter

/**
 * Adapter bazowy dla list z nagłówkami sekcji
 */
open class BaseListAdapter(val items: List<ListItem>,
                      val onItemClick: (Bundle) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        SectionHeaderAdapter<BaseListAdapter.SectionHolder> {

    /**
     * Every view built by this adapter gets a fresh params object, with full parent width and a
     * height taken from its own content.
     */
    protected fun createLayoutParams() = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)


    /**
     * Sets those params on the receiver and returns the same view, so it can be chained inside a
     * holder constructor call.
     */
    protected fun <T : View> T.applyLayoutParams() = this.apply {
        layoutParams = createLayoutParams()
    }

    /**
     * Ustawia w widoku nagłówka tytuł sekcji elementu z danej pozycji
     */
    override fun bindSectionHolder(sectionHolder: SectionHolder, position: Int) {
        (items[position].header as? GenericListItemSection)?.let { header ->
            (sectionHolder.itemView as? TermView)?.setTerm(header.sectionTitle)
        }
    }

    /**
     * View type 1 always builds a SectionHolder in onCreateViewHolder, so this cast holds and the
     * header view is a TermView.
     */
    override fun createSectionHolder(parent: ViewGroup): SectionHolder =
            onCreateViewHolder(parent, 1) as SectionHolder

    /**
     * Identyfikator nagłówka sekcji dla pozycji, -1 gdy element nie ma nagłówka
     */
    override fun getSectionId(position: Int): Long =
            (items[position].header as? GenericListItemSection)?.hashCode()?.toLong() ?: -1L

    override fun getItemCount() = items.size

    /**
     * An unknown ListItem subtype throws here, before any view is created, and these numbers must
     * match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is GenericListNoItems -> 0
        is GenericListItemSection -> 1
        is GenericListItemContent -> 2
        is GenericListItemOnelineContent -> 3
        is GenericListItemSpace -> 4
        else -> throw Exception("Invalid item type")
    }

    /**
     * The holder's class picks the cast, and the cast matches the item because the holder was
     * created from this position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContentHolder -> (items[position] as GenericListNoItems).let { holder.content.setTerm(it.text) }
            is SectionHolder -> (items[position] as GenericListItemSection).let { header ->
                (holder.itemView as? TermView)?.setTerm(header.sectionTitle)
            }
            is DetailHolder -> (items[position] as GenericListItemContent).let { item ->
                fun equalHeaders() = position != 0 && item.header == items[position - 1].header

                // Only the first row of a run with the same header exposes the section title for
                // accessibility, and position 0 always counts as a first row, which keeps
                // items[position - 1] in range; with headers h1, h1, h2 the rows get h1's title,
                // null and h2's title.
                fun getHeaderTitle() = if (equalHeaders())
                    null
                else
                    (item.header as? GenericListItemSection)?.sectionTitle

                holder.detailView.setTitle(item.title)
                holder.detailView.setDescription(item.description)
                holder.detailView.setDescription2(item.description2)
                holder.detailView.setOnClickListener(ActionClickListener(this, item))
                holder.detailView.contentDescription = getHeaderTitle()
            }
            is TitleHolder -> (items[position] as GenericListItemOnelineContent).let { item ->
                fun equalHeaders() = position != 0 && item.header == items[position - 1].header

                fun getHeaderTitle() = if (equalHeaders())
                    null
                else
                    (item.header as? GenericListItemSection)?.sectionTitle

                holder.titleView.textView.text = item.title
                holder.titleView.setOnClickListener(ActionClickListener(this, item))
                holder.titleView.contentDescription = getHeaderTitle()
            }
            is EmptyHolder -> Unit
            else -> throw Exception("Invalid bind item type")
        }
    }

    /**
     * Each type number creates one view class and its holder, all sized by applyLayoutParams, and
     * any other number throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ContentHolder(NoElementsView(parent.context).applyLayoutParams())
            1 -> SectionHolder(TermView(parent.context).applyLayoutParams())
            2 -> DetailHolder(TestListItemView(parent.context, null).applyLayoutParams())
            3 -> TitleHolder(TextListItemView(parent.context).applyLayoutParams())
            4 -> EmptyHolder(SpaceView(parent.context).applyLayoutParams())
            else -> throw Exception("Invalid create item type")
        }
    }


    /**
     * Holder for GenericListNoItems rows (type 0), keeping the NoElementsView whose term is set on
     * bind.
     */
    class ContentHolder(val content: NoElementsView) : RecyclerView.ViewHolder(content)

    class SectionHolder(view: View) : RecyclerView.ViewHolder(view)

    class DetailHolder(val detailView: TestListItemView) : RecyclerView.ViewHolder(detailView)

    class TitleHolder(val titleView: TextListItemView) : RecyclerView.ViewHolder(titleView)

    /**
     * Spacer rows have nothing to bind, so this holder keeps no field.
     */
    class EmptyHolder(view: SpaceView) : RecyclerView.ViewHolder(view)
}
