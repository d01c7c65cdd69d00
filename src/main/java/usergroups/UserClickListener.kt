/*
 * Turns a click on a selected-user row into the adapter's user-click or user-delete callback,
 * passing the model's userId, which must not be null.
 */
package usergroups

import android.view.View
import app.cache.UserModel

// type 0: user click, 1: user delete
class UserClickListener(
    private val adapter: UserGroupsAdapter,
    private val model: UserModel,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> adapter.onUserClickListener(model.userId!!)
            else -> adapter.onUserDeleteListener(model.userId!!)
        }
    }
}
