/*
 * Hosts one registration row: it inflates a fixed layout into itself, gathers its child views into
 * a DashboardBinding once at construction, and forwards click listeners to the inner container. A
 * missing child makes construction throw, naming the resource id.
 */
package app.courses.registration

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import dashboard.DashboardBinding
import helpers.ViewLookup
import pl.lodz.uni.musos.R

@SuppressLint("ViewConstructor")
class RegistrationsListItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Built in init and never reassigned, so callers can fill the row's views through it right
     * after construction.
     */
    val binding: DashboardBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false so the layout params come from this frame, then
        // attached explicitly by addView.
        val view = inflater.inflate(R.layout.registrations_courses_registrations_list_item, this, false)
        addView(view)
        binding = bindView(view)
    }

    // Looks up every child of the inflated layout; the first missing one is reported.
    private fun bindView(view: View): DashboardBinding {
        // barActive and the two separators are kept as plain View, so their layout type is not
        // checked here.
        val barActive = ViewLookup.findChild(view, R.id.barActive)
            ?: throw missingView(view, R.id.barActive)
        val mainContainer = ViewLookup.findChild(view, R.id.mainContainer) as ConstraintLayout?
            ?: throw missingView(view, R.id.mainContainer)
        val noActiveRounds = ViewLookup.findChild(view, R.id.noActiveRounds) as TextView?
            ?: throw missingView(view, R.id.noActiveRounds)
        val noRounds = ViewLookup.findChild(view, R.id.noRounds) as TextView?
            ?: throw missingView(view, R.id.noRounds)
        val roundsContainer = ViewLookup.findChild(view, R.id.roundsContainer) as LinearLayout?
            ?: throw missingView(view, R.id.roundsContainer)
        val textViewRegistrationCode = ViewLookup.findChild(view, R.id.textViewRegistrationCode) as TextView?
            ?: throw missingView(view, R.id.textViewRegistrationCode)
        val textViewRegistrationComment = ViewLookup.findChild(view, R.id.textViewRegistrationComment) as TextView?
            ?: throw missingView(view, R.id.textViewRegistrationComment)
        val textViewRegistrationStatus = ViewLookup.findChild(view, R.id.textViewRegistrationStatus) as TextView?
            ?: throw missingView(view, R.id.textViewRegistrationStatus)
        val viewSeparator = ViewLookup.findChild(view, R.id.viewSeparator)
            ?: throw missingView(view, R.id.viewSeparator)
        val viewSeparator2 = ViewLookup.findChild(view, R.id.viewSeparator2)
            ?: throw missingView(view, R.id.viewSeparator2)
        // The inflated root itself must be a FrameLayout, or this cast throws ClassCastException.
        return DashboardBinding(
            view as FrameLayout,
            barActive,
            mainContainer,
            noActiveRounds,
            noRounds,
            roundsContainer,
            textViewRegistrationCode,
            textViewRegistrationComment,
            textViewRegistrationStatus,
            viewSeparator,
            viewSeparator2
        )
    }

    /**
     * getResourceName throws Resources.NotFoundException if the id is not a known resource, which
     * would replace this exception.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Clicks set on the row go to mainContainer, not to this outer frame, so a tap must land
     * inside the container to fire.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.mainContainer.setOnClickListener(l)
    }

    companion object {
        /**
         * Zero as defStyleAttr applies no default style attribute.
         */
        const val DEFAULT_VALUE = 0
    }
}
