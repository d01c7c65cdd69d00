/*
 * List adapter for meeting participants, built on BaseListAdapter. View type 2 creates a
 * ParticipantItemView with a fade transition and hands it the four callbacks for rejection reason,
 * accept, reject and email. Any other type goes to the base class. Binding a participant row reads
 * the MeetingParticipant serialized under its key in the item's arguments, fills the row and sets
 * an ActionClickListener built from the adapter and the item.
 */
package employee.meetings.ui

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.util.applyFadeTransition
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

open class ParticipantsAdapter(
    context: Context,
    values: List<ListItem>,
    onClick: (args: Bundle) -> Unit,
    val onRejectionReasonClick: (reason: String?, id: String) -> Unit,
    val onAcceptParticipantClick: (Bundle) -> Unit,
    val onRejectParticipantClick: (Bundle) -> Unit,
    val onSendEmailClick: (Bundle) -> Unit,
) : BaseListAdapter(values, onClick) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParticipantViewHolder) {
            val item = items[position] as ContentItem
            val data = item.arguments.getSerializable("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT") as MeetingParticipant
            holder.content.setItemViewData(data)
            holder.content.setOnClickListener(ActionClickListener(this, item))
        } else super.onBindViewHolder(holder, position)
    }

    /**
     * The callbacks are wired once, when the view is created, since they are the same for every
     * row; binding a reused holder changes only its data and click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val itemView = ParticipantItemView(parent.context)
                itemView.applyFadeTransition()
                itemView.onRejectionReasonClickHandler = onRejectionReasonClick
                itemView.onAcceptParticipantClickHandler = onAcceptParticipantClick
                itemView.onRejectParticipantClickHandler = onRejectParticipantClick
                itemView.onSendEmailClickHandler = onSendEmailClick
                ParticipantViewHolder(itemView)
            }

            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    class ParticipantViewHolder(val content: ParticipantItemView) : RecyclerView.ViewHolder(content)
}
