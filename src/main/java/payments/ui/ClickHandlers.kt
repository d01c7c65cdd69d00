package payments.ui

import android.view.View
import app.util.openUrl

/**
 * Click listeners shared by every row of the payments list.
 */
object ClickHandlers {
    /**
     * The pay button: one listener shared by every row, so it knows only the button; it opens the
     * link found in the button's tag. No row sets one (ToPayPayment, like the API's payment, has no
     * link), so the button does nothing.
     */
    val payClickListener = View.OnClickListener { view ->
        (view.tag as? String)?.takeIf { it.isNotBlank() }?.let { openUrl(it, view.context) }
    }
}
