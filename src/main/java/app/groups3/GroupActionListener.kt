/*
 * Click handler that passes the group id to the item view's edit callback for action 0, or to its
 * remove callback for any other value.
 */
package app.groups3

import android.view.View
import app.groups2.UserGroupModel

class GroupActionListener(private val the: GroupItemView, private val group: UserGroupModel, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> the.onGroupEditListener(group.id)
            else -> the.onGroupRemoveListener(group.id)
        }
    }
}
