/*
 * On each click, adds a freshly built MeetingsFragment through the parent fragment manager of the
 * given RegistrationsFragment.
 */
package app.ui.listeners

import android.view.View
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.employeeregistrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsFragment

class OpenMeetingsClickListener(private val fragment: RegistrationsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // parentFragmentManager throws IllegalStateException if the fragment is not attached to a
        // fragment manager.
        addFragmentWithDefaults(MeetingsFragment(), fragment.parentFragmentManager)
    }
}
