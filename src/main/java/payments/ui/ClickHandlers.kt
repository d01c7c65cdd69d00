package payments.ui

import android.view.View
import app.util.openUrl

/**
 * Click listeners shared by every row of the payments list.
 */
object ClickHandlers {
    /**
     * The pay button: opens the payment's link, which the row keeps in the button's tag; a button
     * without a link does nothing.
     */
    val payClickListener = View.OnClickListener { view ->
        (view.tag as? String)?.takeIf { it.isNotBlank() }?.let { openUrl(it, view.context) }
    }
}
