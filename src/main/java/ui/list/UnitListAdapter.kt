/*
 * Shows UnitModel entries as UnitView cards. View type 2 gets a UnitViewHolder, bound from the
 * UnitModel stored under UNIT in each ContentItem's bundle, and all other types fall back to
 * BaseListAdapter. Selection is read per item from the IS_SELECTED flag in that bundle rather than
 * from a shared list. Clicks go to a ClickDispatcher built from this adapter and the item.
 */
package ui.list

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.format.resolveThemeData
import app.ui.clicks.ClickDispatcher
import app.units.UnitModel
import pl.edu.velvaro.mobilny.umail.views.UnitView
import pl.lodz.uni.musos.R

/**
 * [RecyclerView.Adapter] that can display a [UnitView].
 */
open class UnitListAdapter(
    values: List<ListItem>,
    private val context: Context,
    onItemClick: (Bundle) -> Unit
) : BaseListAdapter(values, onItemClick) {

    class UnitViewHolder(
        val view: UnitView
    ) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is UnitViewHolder -> {
            val detail = items[position] as ContentItem
            // Throws if the item is not a ContentItem with a UnitModel under UNIT.
            val unit = detail.arguments.getSerializable("UNIT") as UnitModel

            holder.view.setUnit(unit)
            holder.view.setOnClickListener(ClickDispatcher(this, detail))

            // A missing flag counts as unselected; both branches set colours because recycled
            // views keep the previous row's styling.
            if (detail.arguments.getBoolean("IS_SELECTED", false)) {
                holder.view.setCardBackgroundColor(context.resolveThemeData(R.attr.blueAccent))
                holder.view.setTextColor(context.resolveThemeData(R.attr.textColorReverse))

            } else {
                holder.view.setCardBackgroundColor(context.resolveThemeData(R.attr.cardBackground))
                holder.view.setTextColor(context.resolveThemeData(R.attr.textColor))
            }
        }
        else -> super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 2) {
            // The cast requires the RecyclerView's context to be a FragmentActivity itself and
            // throws otherwise, for example for a wrapped context.
            val view = UnitView(parent.context as FragmentActivity)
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
            UnitViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
}
