/*
 * Shows ContentItem rows as AdministrativeDocumentView cards and leaves every other row to
 * BaseListAdapter. Creating a card wires in the three document click listeners from the
 * constructor and starts a fade on it. Binding reads the document model from the item's arguments
 * and sets a section title only where a new section begins.
 */
package documents.adapter

import android.view.ViewGroup
import brimelio.ui.AdministrativeDocumentView
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.calnoro.model.AdministrativeDocumentModel
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.belnevik.model.NoOpBundleAction

open class AdministrativeDocsAdapter(
        values: List<ListItem>,
        private val receiveDocumentClickListener: AdministrativeDocumentView.ReceiveDocumentClickListener,
        private val getUPOClickListener: AdministrativeDocumentView.UPOClickListener,
        private val getUPDClickListener: AdministrativeDocumentView.UPDClickListener
) : BaseListAdapter(
        items = values,
        onItemClick = NoOpBundleAction
) {
    override fun getItemCount(): Int = items.size

    // View type 2 marks administrative document rows
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ContentItem -> 2
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DocumentViewHolder -> {
                // This cast relies on DocumentViewHolder being created for view type 2, which
                // getItemViewType gives to ContentItem rows.
                val item = items[position] as ContentItem
                val view = holder.documentView

                // Position 0 always shows its title and short-circuits before items[-1] is read. A
                // later row shows one only when its header differs from the previous item's
                // getPayload(); a row whose header equals that payload gets null.
                val showSectionTitle = position == 0 || item.header != (items[position-1].getPayload())
                // A header that is not a GenericListItemSection gives a null title, even where a
                // section starts.
                val sectionItem = item.header as? GenericListItemSection


                view.setAccessibilityTitle(if (showSectionTitle) sectionItem?.sectionTitle else null)

                // Every ContentItem row must carry an AdministrativeDocumentModel under the
                // "DOCUMENT" key; a missing or different value makes this cast throw.
                val administrativeDocument = item.arguments.getSerializable("DOCUMENT") as AdministrativeDocumentModel
                view.setInfoAboutDocument(document = administrativeDocument)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                AdministrativeDocumentView(parent.context).apply {
                    this.receiveDocumentClickListener = this@AdministrativeDocsAdapter.receiveDocumentClickListener
                    this.getUPOClickListener = this@AdministrativeDocsAdapter.getUPOClickListener
                    this.getUPDClickListener = this@AdministrativeDocsAdapter.getUPDClickListener

                    applyLayoutParams()

                    val transition = TransitionSet()
                            .addTransition(Fade())
                            .setDuration(500)
                            .setInterpolator(FastOutLinearInInterpolator())

                    // Starts a 500 ms fast-out-linear-in fade on the new card, so changes to its
                    // layout before the next frame are animated.
                    TransitionManager.beginDelayedTransition(this, transition)
                }.let(::DocumentViewHolder)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }


    class DocumentViewHolder(val documentView: AdministrativeDocumentView) : RecyclerView.ViewHolder(documentView)
}
