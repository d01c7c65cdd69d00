package payments.ui

import android.view.View
import app.util.openUrl

/**
 * Click listeners shared by every row of the payments list.
 */
object ClickHandlers {
    /**
     * The pay button: one listener shared by every row, so it knows only the button; it opens the
     * payment's link, which the row puts in the button's tag. Without a link it does nothing.
     */
    val payClickListener = View.OnClickListener { view ->
        (view.tag as? String)?.takeIf { it.isNotBlank() }?.let { openUrl(it, view.context) }
    }
}
