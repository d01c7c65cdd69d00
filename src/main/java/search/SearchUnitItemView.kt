/*
 * Search list row for an organisational unit that inflates its layout into itself and exposes the
 * image, name, address, layouts and a separate clickable view for an adapter to bind and style.
 */
package search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import de.hdodenhof.circleimageview.CircleImageView
import pl.lodz.uni.musos.R

class SearchUnitItemView(context: Context) : RelativeLayout(context) {
    val circleImageViewUnit: CircleImageView
    val textViewUnitName: TextView
    val textViewUnitAddress: TextView
    val layout: RelativeLayout
    val cardView: CardView
    val clickableLayer: View

    init {
        // Inflating with this as root must happen before the lookups, since each field is read
        // from the attached layout.
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_unit, this)
        circleImageViewUnit = findViewById(R.id.circleImageViewUnit)
        textViewUnitName = findViewById(R.id.textViewUnitName)
        textViewUnitAddress = findViewById(R.id.textViewUnitAddress)
        layout = findViewById(R.id.unitItem)
        cardView = findViewById(R.id.cardViewUnit)
        clickableLayer = findViewById(R.id.clickableLayer)
    }

    companion object {
        const val TYPE = 0
    }
}
