/*
 * Binds survey rows in a sectioned list. View type 2 inflates a survey layout, and every other
 * view type and holder falls back to the base adapter. Each survey row reads its progress and name
 * from the item's argument bundle. It fills the text, the accessibility labels and a two-tone
 * progress bar, then sends clicks through a dispatcher.
 */
package app.survey.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.survey.holder.SurveyViewHolder
import app.ui.clicks.ClickDispatcher
import pl.lodz.uni.musos.R

class SurveyListAdapter(values: List<ListItem>, onItemClick: (Bundle) -> Unit) : BaseListAdapter(values, onItemClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.fragment_surveys_list_about_me_item, parent, false)
            SurveyViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseListAdapter.SectionHolder) {
            super.onBindViewHolder(holder, position)
        } else if (holder is SurveyViewHolder) {
            // Assumes any row bound to a SurveyViewHolder is a ContentItem; any other item type
            // makes this cast throw.
            val contentItem = items[position] as ContentItem
            val progress = contentItem.arguments.getInt("SURVEY_PROGRESS")
            val maxProgress = contentItem.arguments.getInt("SURVEY_MAX_PROGRESS")
            val courseName = contentItem.arguments.getString("SURVEY_NAME")
            holder.title.text = contentItem.title
            holder.description.text = contentItem.description
            // A missing or blank survey name hides the subtitle rather than leaving an empty line.
            if (courseName.isNullOrBlank()) {
                holder.subtitle.visibility = View.GONE
            } else {
                holder.subtitle.visibility = View.VISIBLE
                holder.subtitle.text = courseName
            }
            holder.counter.text = "$progress / $maxProgress"
            val description = holder.itemView.context.getString(R.string.fragment_survey_filled_out_access, progress.toString(), maxProgress.toString())
            holder.counter.contentDescription = description
            holder.progressBar.max = maxProgress
            // At or above the holder's threshold, progress is drawn in the secondary track
            // instead. For example, with a threshold of 0.5, 3 / 4 = 0.75 moves to the secondary
            // track. A maxProgress of 0 gives NaN for 0 / 0, which stays primary, and Infinity for
            // a positive progress, which goes secondary.
            if (progress.toFloat() / maxProgress >= holder.threshold) {
                holder.progressBar.progress = 0
                holder.progressBar.secondaryProgress = progress
            } else {
                holder.progressBar.progress = progress
                holder.progressBar.secondaryProgress = 0
            }
            // The section title is announced only on the first row of each section, found by
            // comparing this item's header with the previous item's payload.
            val headerChanged: Boolean = position == 0 || contentItem.header != items[position - 1].getPayload()
            val header = if (contentItem.header is GenericListItemSection) (contentItem.header as GenericListItemSection).sectionTitle else null
            holder.itemView.contentDescription = if (headerChanged) header else null
            holder.itemView.setOnClickListener(ClickDispatcher(this, contentItem))
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

}
