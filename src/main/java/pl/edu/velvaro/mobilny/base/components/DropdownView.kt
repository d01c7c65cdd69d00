/*
 * Dropdown card that inflates dropdown_view into itself, binds its barrier, arrow, radio group and
 * label by hand, and shows one radio button per localized LangDict entry. setItems rebuilds the
 * buttons, checks the requested one and copies its label into selectedItem, attaching a
 * DropdownRadioListener only after that programmatic check. Clicks on the inflated root go to a
 * ClickHandler, while setOnClickListener on the card itself is overridden to do nothing.
 */
package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.animation.ClickHandler
import databinding.DropdownViewBinding
import app.format.getLocalizedString
import app.view.handlers.DropdownRadioListener
import app.view.handlers.noOpIntListener
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.lodz.uni.musos.R

class DropdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : CardView(context, attrs, 0) {

    internal val binding: DropdownViewBinding

    companion object {
        const val DEFAULT_ITEM_INDEX = 0
    }

    var selectedItemId: Int = 0
    var onItemSelectedListener: (Int) -> Unit = noOpIntListener
    init {
        // Inflated without attaching so the layout's own root is returned; addView then places it
        // inside the card.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.dropdown_view, this, false)
        addView(view)

        // Brak któregokolwiek z wymaganych widoków kończy się wyjątkiem z nazwą jego identyfikatora
        binding = run {
            // missingId is advanced before each lookup, so when one fails it names that view. For
            // example, if the barrier is found but the arrow is absent, the message gives the
            // arrow's resource name.
            var missingId = R.id.barrier
            val barrier = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier)
            if (barrier != null) {
                missingId = R.id.imageViewArrow
                val imageViewArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewArrow)
                if (imageViewArrow != null) {
                    missingId = R.id.radioGroup
                    val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radioGroup)
                    if (radioGroup != null) {
                        missingId = R.id.selectedItem
                        val selectedItem = ViewBindings.findChildViewById<TextView>(view, R.id.selectedItem)
                        if (selectedItem != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws.
                            return@run DropdownViewBinding(
                                view as ConstraintLayout, barrier, imageViewArrow, radioGroup, selectedItem)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        binding.root.setOnClickListener (ClickHandler(this))
    }

    @JvmName("setItems1")
    fun setItems(items: List<LangDict>, itemId: Int = DEFAULT_ITEM_INDEX) {
        var labels = items.map { itemMap -> getLocalizedString(itemMap) }

        // An empty list hides the card and leaves any earlier buttons in place.
        visibility = if (labels.isNotEmpty()) View.VISIBLE else View.GONE

        if (labels.isNotEmpty()) {
            binding.radioGroup.removeAllViews()

            labels.withIndex().forEach { item ->
                val radioButton = LayoutInflater.from (this.context)
                    .inflate(R.layout.fragment_survey_radio_button, binding.radioGroup, false) as RadioButton
                radioButton.text = item.value
                radioButton.id = View.generateViewId()
                // The tag holds the item's position in items, and the generated id is what
                // RadioGroup.check needs.
                radioButton.tag = item.index

                binding.radioGroup.addView(radioButton)
            }

            // Detaching the listener first keeps the check below from reaching the previous
            // listener.
            binding.radioGroup.setOnCheckedChangeListener(null)
            // itemId must lie within 0 until items.size. For three items and itemId 2, the third
            // button is checked and the third label is shown.
            val firstItemId = binding.radioGroup.getChildAt (itemId).id
            binding.radioGroup.check (firstItemId)

            binding.selectedItem.text = labels[itemId]
            selectedItemId = itemId
            binding.radioGroup.setOnCheckedChangeListener (
                DropdownRadioListener (this, labels))
        }
    }

    /**
     * Empty override, so listeners set on the card from outside are discarded.
     */
    override fun setOnClickListener (listener: OnClickListener?) {}

}
