package app.ui.views

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * The views of fragment_tests_list_item_test under the names TestListItemView reads: the root, the
 * card, the clickable row (header), the icon (p2), the title (lc) and the two descriptions (le, data).
 */
class TestListItemBinding(
    val p0: FrameLayout,
    val p1: CardView,
    val header: LinearLayout,
    val p2: ImageView,
    val lc: TextView,
    val le: TextView,
    val data: TextView
) {
    /** The card and the clickable row under their layout ids, as the selectable mail list reads them. */
    val cardView: CardView get() = p1
    val container: LinearLayout get() = header
}
