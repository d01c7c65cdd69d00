/*
 * Forwards a click to the callback with the person view's user. The user is read at click time and
 * may be null. Every kind value leads to that same call.
 */
package app.view.handlers

import android.view.View
import pl.edu.velvaro.mobilny.base.components.PersonView
import app.cache.UserModel

class PersonClickListener(
    private val listener: (UserModel?) -> Unit,
    private val personView: PersonView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) = when (kind) {
        0 -> listener(personView.user)
        else -> listener(personView.user)
    }

}
