/*
 * Shows mail history entries in a RecyclerView on top of BaseListAdapter. View type 2 gets a
 * UmailHistoryItemView holder, filled from the UsosMailHistoryItemModel stored in each item's
 * bundle, and every other type is created and bound by the base adapter. Remove and resend actions
 * go to the two constructor callbacks, while the base adapter's own click callback ignores its
 * bundle.
 */
package ui.list

import android.os.Bundle
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import app.belnevik.model.ContentItem
import app.umail.ui.UmailHistoryItemView
import umail.model.UsosMailHistoryItemModel

/**
 * [RecyclerView.Adapter] for mail history view.
 */
open class MailHistoryAdapter(
    values: List<ListItem>,
    private val onMessageRemove: (subject: String) -> Unit,
    private val onMessageResend: (messageContent: String) -> Unit
) : BaseListAdapter(values, IgnoreBundleCallback) {

    class MailHistoryViewHolder(
        val view: UmailHistoryItemView
    ) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MailHistoryViewHolder -> {
                // Both casts throw if the item at this position is not a ContentItem holding a
                // UsosMailHistoryItemModel under the UMAIL key.
                val mail = (items[position] as ContentItem).
                arguments.getSerializable("UMAIL") as UsosMailHistoryItemModel

                holder.view.setInfoAboutUmail(mail)
                // The callbacks are set again on every bind, because a recycled view keeps
                // whatever was set for its previous row.
                holder.view.onMessageRemove = onMessageRemove
                holder.view.onResend = onMessageResend
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 2) {
            val view = UmailHistoryItemView(parent.context)
            view.layoutParams = createLayoutParams()
            // Starts a 500 ms fade with a fast-out, linear-in interpolator for changes inside the
            // new view.
            TransitionManager.beginDelayedTransition(
                view,
                TransitionSet().apply {
                    addTransition(Fade())
                    setDuration(500)
                    setInterpolator(FastOutLinearInInterpolator())
                }
            )
            MailHistoryViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    companion object {
        private val IgnoreBundleCallback: (Bundle) -> Unit = { _ -> }
    }
}
