/*
 * Fetches the user's custom groups, ordered by name, and reduces each one to an id and a name in a
 * UserGroupListModel. refreshEnabled is the constant true, so shouldCache always asks for caching.
 * refresh deletes the cache file and clears the held model before loading again.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import app.groups2.UserGroupListModel
import app.groups2.UserGroupModel
import java.util.Comparator
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.usosapi.getCustomUserGroups

class GroupsUserListViewModel(arguments: Bundle) : UsosViewModel<UserGroupListModel>(arguments) {

    val refreshEnabled = true

    override suspend fun fetchModel(): UserGroupListModel {
        return UserGroupListModel(
            getCustomUserGroups()
                .sortedWith(GroupNameComparator())
                .map {
                    UserGroupModel(
                        id = it.id,
                        name = it.name
                    )
                }
        )
    }

    /** Drops the cached list and loads it again from the server. */
    fun refresh() {
        deleteCacheFile()
        clearModel()
        loadModel(modelLiveData)
    }

    override fun shouldCache(): Boolean {
        return refreshEnabled
    }

    private class GroupNameComparator : Comparator<CustomGroup> {
        /**
         * compareValues puts a null name before any other name; for Strings the order is
         * case-sensitive, so Zeta sorts before alpha.
         */
        override fun compare(o1: CustomGroup, o2: CustomGroup) = compareValues(o1.name, o2.name)
    }
}
