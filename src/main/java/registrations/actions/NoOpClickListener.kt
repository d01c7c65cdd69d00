/*
 * A click listener whose onClick body is empty, so clicks do nothing.
 */
package registrations.actions

import android.view.View

class NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
