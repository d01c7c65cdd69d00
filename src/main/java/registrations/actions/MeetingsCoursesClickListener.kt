/*
 * On each click, builds a new meetings CoursesFragment and passes it with the host fragment's fm
 * to addFragmentWithDefaults. The clicked view is not used.
 */
package registrations.actions

import android.view.View
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.meetings.CoursesFragment
import app.util.addFragmentWithDefaults

class MeetingsCoursesClickListener(
    private val fragment: RegistrationsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        addFragmentWithDefaults(CoursesFragment(), fragment.fm)
    }

}
