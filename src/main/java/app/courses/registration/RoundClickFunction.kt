/*
 * Handles a tap on a registration round: an active round in COURSES mode opens a CoursesFragment
 * with the round's id and selection limit, an active round in another mode shows a message dialog,
 * and any other status does nothing.
 */
package app.courses.registration

import app.util.addFragmentWithDefaults
import app.util.showMessageDialogWithDefaults
import view.BundleBuilder
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationMode
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment
import pl.lodz.uni.musos.R

class RoundClickFunction(
    private val fragment: RegistrationsFragment
) : (RegistrationRound) -> Unit {

    override fun invoke(roundClicked: RegistrationRound) {
        fragment.apply {
            // Rounds with any non-active status, including a null one, fall through with no
            // effect.
            if (roundClicked.status == RegistrationRoundStatus.ACTIVE) {
                if (roundClicked.registrationMode == RegistrationMode.COURSES) {
                    val newFragment = CoursesFragment()

                    // The round id and selection limit travel as arguments under these string
                    // keys; a reader must use the same keys.
                    newFragment.arguments = BundleBuilder.build(
                        "COURSES_FRAGMENT_REGISTRATION_ROUND_ID" to roundClicked.id,
                        "COURSES_FRAGMENT_REGISTRATION_ROUND_LIMIT" to roundClicked.selectionLimit
                    )

                    // Added through the parent fragment manager, the one that holds the
                    // registrations fragment.
                    addFragmentWithDefaults(
                        fragment = newFragment,
                        fragmentManager = parentFragmentManager
                    )
                } else {
                    showMessageDialogWithDefaults(
                        context = requireContext(),
                        message = requireContext().getString(
                            R.string.register_for_courses_round_only_in_usosweb
                        )
                    )
                }
            }
        }
    }

}
