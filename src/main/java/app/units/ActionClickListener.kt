/*
 * Wraps four click behaviours in one View.OnClickListener. Each public constructor stores a fixed
 * kind code with a subject and an owner, and onClick casts both back to the types that constructor
 * accepted. Kind 0 opens a building screen, kinds 1 and 2 dial a number, and any other kind opens
 * the user's email URL.
 */
package app.units

import android.view.View
import app.util.addFragmentWithDefaults
import app.util.dialPhone
import app.util.openUrl
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import view.BundleBuilder

/**
 * Click actions of the unit and user screens; [kind] selects which one runs.
 */
class ActionClickListener private constructor(
        private val kind: Int,
        private val subject: Any?,
        private val owner: Any?
) : View.OnClickListener {

    /**
     * Kind 1 uses the clicked view itself as owner and dials through that view's context.
     */
    constructor(phoneNumber: String?, view: View) : this(1, phoneNumber, view)

    constructor(phoneNumber: String, fragment: UserDisplayFragment) : this(2, phoneNumber, fragment)

    constructor(buildingModel: BuildingModel, fragment: UnitFragment) : this(0, buildingModel, fragment)

    constructor(user: User, fragment: UserDisplayFragment) : this(3, user, fragment)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Opens the selected building
                val buildingModel = subject as BuildingModel
                val fragment = owner as UnitFragment
                val buildingFragment = BuildingFragment()
                // The new fragment gets the building id under the building_id key and is added
                // through the owning fragment's parent manager.
                buildingFragment.arguments = BundleBuilder.build("building_id" to buildingModel.id)
                addFragmentWithDefaults(buildingFragment, fragment.parentFragmentManager)
            }
            1 -> {
                val phoneNumber = subject as String?
                val source = owner as View
                // A null number is dialled as an empty string, whereas kind 2 skips blank numbers
                // entirely.
                dialPhone(phoneNumber ?: "", source.context)
            }
            2 -> {
                val phoneNumber = subject as String
                val fragment = owner as UserDisplayFragment
                if (phoneNumber.isNotBlank()) {
                    dialPhone(phoneNumber, fragment.context)
                }
            }
            else -> {
                val user = subject as User
                val fragment = owner as UserDisplayFragment
                // Reached by kind 3 from the user constructor; a null emailUrl makes the !! throw.
                openUrl(user.emailUrl!!, fragment.context)
            }
        }
    }
}
