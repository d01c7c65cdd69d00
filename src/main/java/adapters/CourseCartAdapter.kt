/*
 * Shows course registrations held in a cart as RecyclerView rows. For view type 2 it builds a
 * CourseCartItemView wired to the sign-off and pin callbacks, then fills it from the registration
 * stored in each ContentItem's arguments. BaseListAdapter creates and binds every other view type.
 * The callbacks are attached once when a view is created, while data and the click listener are
 * set again each time a recycled holder is bound.
 */
package adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ui.clicks.ClickDispatcher
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import app.courses.registration.CourseCartItemView

class CourseCartAdapter(
    values: List<ListItem>,
    onItemClick: (Bundle) -> Unit,
    val onSignOffClick: (Bundle) -> Unit,
    val onPinClick: (Bundle) -> Unit
) : BaseListAdapter(values, onItemClick) {
    class CartViewHolder(val item: CourseCartItemView) : RecyclerView.ViewHolder(item)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CartViewHolder) {
            // The cast assumes every position bound to a CartViewHolder holds a ContentItem. The
            // nullable cast below lets a missing registration reach setItemViewData as null
            // instead of throwing.
            val item = this.items[position] as ContentItem
            val registration =
                item.arguments.getSerializable("COURSES_CART_FRAGMENT_REGISTRATION") as CourseRegistrationDetails?

            holder.item.setItemViewData(registration)
            holder.item.setOnClickListener(ClickDispatcher(this, item))
        } else (
                super.onBindViewHolder(holder, position)
                )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 2) {
            val context = parent.context
            val item = CourseCartItemView(context, null).apply {
                onSignOffButtonHandler = onSignOffClick
                onPinClickHandler = onPinClick
            }
            // Starts a 500 ms fade on the new view, so changes made inside it before its next
            // frame, such as the first bind, are animated.
            TransitionManager.beginDelayedTransition(item, TransitionSet().apply {
                addTransition(Fade())
                setDuration(500)
                setInterpolator(FastOutLinearInInterpolator())
            })

            CartViewHolder(item)
        } else (
                super.onCreateViewHolder(parent, viewType)
                )
}
