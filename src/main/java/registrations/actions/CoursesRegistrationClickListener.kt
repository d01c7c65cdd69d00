/*
 * On each click, adds a new courses RegistrationsFragment with the host's fm. It is imported as
 * CoursesRegistrationFragment to keep it apart from the host RegistrationsFragment.
 */
package registrations.actions

import android.view.View
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment as CoursesRegistrationFragment
import app.util.addFragmentWithDefaults

class CoursesRegistrationClickListener(
    private val fragment: RegistrationsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        addFragmentWithDefaults(CoursesRegistrationFragment(), fragment.fm)
    }

}
