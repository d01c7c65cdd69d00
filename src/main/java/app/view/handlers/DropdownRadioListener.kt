/*
 * Handles a choice in the dropdown's radio group. It clicks the header to toggle the dropdown,
 * then takes the checked button's Int tag as the item index. If that index is valid and new, it
 * shows the item's text, stores the index and notifies the dropdown's listener.
 */
package app.view.handlers

import android.widget.RadioButton
import android.widget.RadioGroup
import pl.edu.velvaro.mobilny.base.components.DropdownView

class DropdownRadioListener(
    private val dropdown: DropdownView,
    private val items: List<CharSequence>
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, index: Int) {
        dropdown.binding.header.performClick()
        // index is the checked button's view id, not a position. A tag that is not an Int, is out
        // of range, or equals the current selection leaves everything unchanged apart from the
        // header click.
        dropdown.binding.radioGroup.findViewById<RadioButton>(index)
            .tag.let { it as? Int }
            ?.takeIf { it in items.indices }
            ?.takeIf { it != dropdown.selectedItemId }
            ?.let {
                with(dropdown.binding.selectedItemText) { text = items[it] }
                dropdown.selectedItemId = it
                with(dropdown.binding.selectedItemText) { text = items[it] }
                dropdown.onItemSelectedListener(dropdown.selectedItemId)
            }
    }
}
