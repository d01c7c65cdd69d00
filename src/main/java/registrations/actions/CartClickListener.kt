/*
 * On each click, builds a new CartFragment and passes it with the host fragment's fm to
 * addFragmentWithDefaults. The clicked view is not used.
 */
package registrations.actions

import android.view.View
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.courses.CartFragment
import app.util.addFragmentWithDefaults

class CartClickListener(
    private val fragment: RegistrationsFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        addFragmentWithDefaults(CartFragment(), fragment.fm)
    }

}
