package app.attendance

import android.view.View

/**
 * For any kind other than 2, a null handler throws when clicked.
 */
class ActionHandlerClickListener(val handler: (() -> Unit)?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.kind) {
            // Only this kind tolerates a missing handler
            2 -> this.handler?.invoke()
            else -> this.handler!!.invoke()
        }
    }
}
