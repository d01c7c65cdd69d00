/*
 * A click listener with an empty onClick, so clicks do nothing.
 */
package registrations.actions

import android.view.View

class IgnoredClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
