/*
 * Orders UserGroupModel values by their name using compareValues.
 */
package usergroups

import app.groups2.UserGroupModel

class ItemComparator : Comparator<UserGroupModel> {

    override fun compare(a: UserGroupModel, b: UserGroupModel): Int =
        compareValues(a.name, b.name)
}
