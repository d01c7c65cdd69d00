package pl.edu.velvaro.mobilny.GroupsModule

import android.os.Bundle

/**
 * A click on a group row opens its details.
 */
class ItemClickListener(private val fragment: GroupsListFragment) : (Bundle) -> Unit {
    override fun invoke(arguments: Bundle) {
        fragment.openGroupDetails(arguments)
    }
}
