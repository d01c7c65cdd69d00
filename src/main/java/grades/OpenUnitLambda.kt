/*
 * Opens the unit screen for a unit id by adding a UnitFragment to the parent fragment manager. The
 * id is passed under the "UNIT_ID" argument key.
 */
package grades

import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import androidx.core.os.bundleOf

class OpenUnitLambda(
    private val fragment: UsosMailSendMessageToUnitFragment
) : (String) -> Unit {
    override fun invoke(unitId: String) {
        addFragmentWithDefaults(
            UnitFragment().apply {
                arguments = bundleOf("UNIT_ID" to unitId)
            },
            fragment.parentFragmentManager
        )
    }
}
