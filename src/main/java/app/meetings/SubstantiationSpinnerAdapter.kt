/*
 * Feeds a spinner with Substantiation entries and shows each one by its formatted name. Count,
 * items and ids all come from values, not from ArrayAdapter's own storage. The superclass only
 * supplies the row views, which are cast to TextView and given a new label.
 */
package app.meetings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.view.updatePadding
import app.format.getLocalizedString as formatName
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.lodz.uni.musos.R

class SubstantiationSpinnerAdapter(
        context: Context,
        val values: List<Substantiation>
) : ArrayAdapter<Substantiation>(
        context,
        R.layout.support_simple_spinner_dropdown_item
) {
    /**
     * The id is just the position, so ids shift whenever the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getItem(position: Int): Substantiation = values[position]
    override fun getCount(): Int = values.size
    override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ) = (super.getView(position, convertView, parent) as TextView).apply {
        // Only the closed spinner row loses its left padding, while dropdown rows keep the
        // layout's padding.
        updatePadding(left = 0)
        text = values[position].name.formatName()
    }

    override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ) = (super.getDropDownView(position, convertView, parent) as TextView)
            .apply { text = values[position].name.formatName() }
}
