/*
 * Each call returns a bound property reference to the visibility of the person view's mail button,
 * so callers can read or set it through that reference.
 */
package app.view.handlers

import androidx.core.view.isVisible
import kotlin.reflect.KMutableProperty0
import pl.edu.velvaro.mobilny.base.components.PersonView

class MailButtonVisibilityFactory(
    private val view: PersonView
) : () -> KMutableProperty0<Boolean> {

    override fun invoke(): KMutableProperty0<Boolean> {
        return view.binding.imageButtonUserMail::isVisible as KMutableProperty0<Boolean>
    }

}
