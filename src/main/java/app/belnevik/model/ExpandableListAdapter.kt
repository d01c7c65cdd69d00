/*
 * Shows only the expandable section rows of the given items, each as an ExpandableSectionView with
 * a title, a description and an arrow image. At construction the items are scanned once:
 * sectionPositions keeps the index of every GenericListItemExpandableSection in the full list, and
 * items2 keeps the sections themselves. Counting, typing and binding then index into items2 rather
 * than items. View type 6 is added for those sections, and every other type is created by the base
 * adapter.
 */
package app.belnevik.model

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.animation.ClickHandler
import app.click.ActionClickListener
import app.ui.views.ExpandableSectionView
import app.ui.views.TermView
import pl.lodz.uni.musos.R.id as IdResources

/**
 * Listview z nagłówkami które można "otwierać"
 *
 * Sekcje mają format ze strzałką
 */
class ExpandableListAdapter(items: List<ListItem>,
                            onItemClick: (Bundle) -> Unit) : BaseListAdapter(items, onItemClick) {

    /**
     * Pozycje sekcji, które zostały "otwarte"
     */
    val expandedPositions = mutableSetOf<Int>()

    /**
     * Indeksy każdej z sekcji w pełnej liście elementów
     */
    var sectionPositions = items.withIndex().filter { it.value is GenericListItemExpandableSection }.map { it.index }.toMutableList()
    /**
     * Obiekty które reprezentują sekcje w tej liście
     */
    val items2: MutableList<ListItem> = items.withIndex().filter { it.value is GenericListItemExpandableSection }.map { it.value }.toMutableList()

    /**
     * Indexes items2, not items, so header positions line up with the rows this adapter reports.
     */
    override fun bindSectionHolder(sectionHolder: BaseListAdapter.SectionHolder, position: Int) {
        (items2[position].header as? GenericListItemSection)?.let { header ->
            (sectionHolder.itemView as? TermView)?.setTerm(header.sectionTitle)
        }
    }

    override fun getSectionId(position: Int): Long =
            (items2[position].header as? GenericListItemSection)?.hashCode()?.toLong() ?: -1L

    /**
     * The id is the row's position, so row 3 of items2 has id 3.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Only the entries in items2 are counted, so other entries of items are not rows unless they
     * are added to items2.
     */
    override fun getItemCount() = items2.size


    /**
     * GenericListItemExpandableSection implements only ListItem, so it skips the
     * GenericListItemSection case and reaches 6; with items2 as built at construction, every row
     * gets type 6.
     */
    override fun getItemViewType(position: Int) = when (items2[position]) {
        is GenericListNoItems -> 0
        is GenericListItemSection -> 1
        is GenericListItemContent -> 2
        is GenericListItemOnelineContent -> 3
        is GenericListItemSpace -> 4
        // typ widoku rozwijanej sekcji
        is GenericListItemExpandableSection -> 6
        else -> throw Exception("Invalid item type")
    }

    /**
     * Unlike the base version there is no fallback branch, so a holder of another class is left
     * unbound instead of throwing; an ArrowHolder gets the section title and description only if
     * its view is an ExpandableSectionView.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BaseListAdapter.ContentHolder -> (items2[position] as GenericListNoItems).let { holder.content.setTerm(it.text) }
            is BaseListAdapter.SectionHolder -> (items2[position] as GenericListItemSection).let { header ->
                (holder.itemView as? TermView)?.setTerm(header.sectionTitle)
            }
            is BaseListAdapter.DetailHolder -> (items2[position] as GenericListItemContent).let { item ->
                fun equalHeaders() = position != 0 && item.header == items[position - 1].header

                fun getHeaderTitle() = if (equalHeaders())
                    null
                else
                    (item.header as? GenericListItemSection)?.sectionTitle

                // Same binding as in the base adapter, but the item is read from items2.
                holder.detailView.setTitle(item.title)
                holder.detailView.setDescription(item.description)
                holder.detailView.setDescription2(item.description2)
                holder.detailView.setOnClickListener(ActionClickListener(this, item))
                holder.detailView.contentDescription = getHeaderTitle()
            }
            is BaseListAdapter.TitleHolder -> (items2[position] as GenericListItemOnelineContent).let { item ->
                fun equalHeaders() = position != 0 && item.header == items[position - 1].header

                fun getHeaderTitle() = if (equalHeaders())
                    null
                else
                    (item.header as? GenericListItemSection)?.sectionTitle

                holder.titleView.textView.text = item.title
                holder.titleView.setOnClickListener(ActionClickListener(this, item))
                holder.titleView.contentDescription = getHeaderTitle()
            }
            is BaseListAdapter.EmptyHolder -> Unit
            is ArrowHolder -> (items2[position] as GenericListItemExpandableSection).let { section ->
                (holder.itemView as? ExpandableSectionView)?.contentView?.text = section.sectionTitle
                (holder.itemView as? ExpandableSectionView)?.descriptionView?.text = section.sectionDescription
            }
        }
    }

    /**
     * Type 6 is built here, and every other number goes to the base method, which throws for
     * anything outside 0 to 4, including 5.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Same width and height that createLayoutParams gives the base views.
        val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return if (viewType == 6)
            ArrowHolder(ExpandableSectionView(parent.context).apply {
                this.layoutParams = layoutParams
            })
        else
            super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Holder rozwijanej sekcji ze strzałką
     */
    inner class ArrowHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null when the view has no child with id img_arrow; otherwise the arrow gets a
         * ClickHandler tied to this holder, which as an inner class also reaches the adapter.
         */
        var arrowView: ImageView? = view.findViewById<ImageView>(IdResources.img_arrow)?.apply {
            setOnClickListener(ClickHandler(this@ArrowHolder))
        }
    }
}
