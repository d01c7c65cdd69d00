/*
 * Card row for an employee search result that shows the person and their first employment
 * position. bind fills the views and, unless mail is hidden, wires the person, mail and faculty
 * clicks to the given fragment manager. The colour, description and click setters style the inner
 * card. Calling setOnClickListener after bind replaces the person click that bind set.
 */
package search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import app.format.pickLocalized
import app.search.EmployeeSearchResult
import app.ui.clicks.ClickDispatcher
import app.util.addFragmentWithDefaults
import app.util.setSelectableBackground
import app.util.showUserMailDialog
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.lodz.uni.musos.R
import view.BundleBuilder

class SearchEmployeeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    private val personView: PersonView
    private val textViewPrimary: TextView
    private val textViewSecondary: TextView
    private val cardView: CardView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_employee_card, this, true)
        personView = findViewById(R.id.personView)
        textViewPrimary = findViewById(R.id.textViewPrimary)
        textViewSecondary = findViewById(R.id.textViewSecondary)
        cardView = findViewById(R.id.cardViewEmployee)
    }

    fun bind(employee: EmployeeSearchResult, fragmentManager: FragmentManager?, hideMail: Boolean) {
        // Only the first position is shown; if the employee has none, both text lines are hidden
        // below.
        val position = employee.model.employmentPositionModels.firstOrNull()

        personView.bindUser(
            user = employee.model
        )
        textViewPrimary.run {
            // The text is still set from a null position, but the view is gone, so whatever
            // pickLocalized returns for null is never seen.
            visibility = if (position != null) View.VISIBLE else View.GONE
            text = pickLocalized(position?.facultyName)
        }
        textViewSecondary.run {
            visibility = if (position != null) View.VISIBLE else View.GONE
            text = pickLocalized(position?.positionName)
        }
        // With mail hidden, no click listeners are attached here and the row is not made
        // selectable, so the card stays inert unless setOnClickListener is called.
        if (!hideMail) {
            personView.setOnPersonClickListener { user ->
                user?.userId?.let {
                    // The user id is passed under the "USER_ID" key; a null user or null id opens
                    // nothing.
                    UserDisplayFragment().apply { arguments = BundleBuilder.build("USER_ID" to it) }
                        .addFragmentWithDefaults(fragmentManager = fragmentManager)
                }
            }
            // A null fragment manager silently skips the mail dialog.
            personView.setOnMailClickListener { user ->
                if (user != null) fragmentManager?.let { context.showUserMailDialog(it, user) }
            }
            // The faculty line gets its own dispatcher built from the same first position that was
            // shown, which may be null.
            textViewPrimary.setOnClickListener(ClickDispatcher(position, fragmentManager))
            setSelectableBackground(context, setClickable = true)
        } else {
            personView.isUserMailVisible = false
        }
    }

    fun setCardBackgroundColor(@ColorInt color: Int) {
        cardView.setCardBackgroundColor(color)
    }

    fun setCustomContentDescription(contentDescription: String?) {
        cardView.contentDescription = contentDescription
    }

    /**
     * Clicks go to the card rather than this root view, and the person click is rerouted to the
     * same listener, so this overwrites the person handler set in bind.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        cardView.setOnClickListener(listener)
        personView.setOnPersonClickListener { listener?.onClick(personView) }
    }

    /**
     * Keeps both position lines and the person view in one colour.
     */
    fun setTextColor(@ColorInt color: Int) {
        listOf(
            textViewPrimary,
            textViewSecondary
        ).forEach { it.setTextColor(color) }
        personView.setTextColor(color)
    }

    companion object {
        const val TYPE = 0
    }
}
