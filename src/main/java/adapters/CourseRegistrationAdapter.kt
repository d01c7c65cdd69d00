/*
 * Shows the courses of a registration round as RecyclerView rows, each with sign-on, sign-off and
 * programme-selection actions. View type 2 gets a CourseRegistrationItemView whose three handlers
 * are set once at creation. Each bind then pulls a registration and an optional programme list out
 * of the row's ContentItem arguments and passes both to the view's bind method. BaseListAdapter
 * creates and binds every other view type.
 */
package adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ui.clicks.ClickDispatcher
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import app.courses.registration.CourseRegistrationItemView

class CourseRegistrationAdapter(
    values: List<ListItem>,
    onItemClick: (Bundle) -> Unit,
    val signOnClickHandler: (Bundle) -> Unit,
    val signOffClickHandler: (Bundle) -> Unit,
    val programmeSelectHandler: (Bundle) -> Unit
) : BaseListAdapter(values, onItemClick) {
    class CourseRegistrationViewHolder(val item: CourseRegistrationItemView) : RecyclerView.ViewHolder(item)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CourseRegistrationViewHolder) {
            val item = this.items[position] as ContentItem
            // The key must hold a CourseRegistrationDetails, because the non-null cast throws when
            // the value is missing. The programme list is optional: the safe cast yields null when
            // it is absent or not a List.
            val registration =
                item.arguments.getSerializable(
                    "COURSES_FRAGMENT_REGISTRATION_ROUND_COURSE"
                ) as CourseRegistrationDetails
            val programmes =
                item.arguments.getSerializable(
                    "COURSES_FRAGMENT_PROGRAMMES"
                ) as? List<StudentProgramme>
            holder.item.bind(registration, programmes)
            // The listener is replaced on every bind so that a recycled view dispatches for the
            // item it now shows.
            holder.item.setOnClickListener(ClickDispatcher(this, item))
        } else (
            super.onBindViewHolder(holder, position)
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 2) {
            val context = parent.context
            // The parent's context must be a FragmentActivity, otherwise creation throws
            // ClassCastException. Because the handlers are copied onto the view only here, a
            // recycled holder keeps them across rebinds.
            val item =
                (context as FragmentActivity).let { CourseRegistrationItemView(it) }.apply {
                    onSignOnClickHandler = signOnClickHandler
                    onSignOffClickHandler = signOffClickHandler
                    selectProgrammeHandler = programmeSelectHandler
                }
            // A 500 ms fade with a fast-out-linear-in curve animates changes made to the new view
            // before its next frame.
            TransitionManager.beginDelayedTransition(item, TransitionSet().apply {
                addTransition(Fade())
                setDuration(500)
                setInterpolator(FastOutLinearInInterpolator())
            })

            CourseRegistrationViewHolder(item)
        } else (
            super.onCreateViewHolder(parent, viewType)
            )
}
