/*
 * Loads the user's groups for the groups list, with caching enabled. fetchModel turns each term of
 * the response into a TermModel and pairs it with that term's groups, converted by
 * GroupModel.fromGroup. The pairs go into a TreeMap ordered by GroupsListComparator, and the model
 * is stamped with the current time.
 */
package pl.edu.velvaro.mobilny.GroupsModule.viewmodels

import android.os.Bundle
import app.groups2.GroupModel
import app.groups2.GroupsListModel
import app.cache.LangDictModel
import app.cache.TermModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getUserGroups
import time.Clock
import java.util.TreeMap

class GroupListViewModel(arguments: Bundle) : UsosViewModel<GroupsListModel>(arguments) {
    override fun shouldCache() = true

    override suspend fun fetchModel(): GroupsListModel {
        val groupsEntity = getUserGroups()

        val toReturn: MutableMap<TermModel, List<GroupModel>> =
            TreeMap(GroupsListModel.GroupsListComparator())

        // With no groups map in the response, no terms are added and the model is empty. A term
        // with no entry in the map gets an empty list.
        groupsEntity.groups?.let { groups ->
            groupsEntity.terms
                ?.mapNotNull { termEntity ->
                    termEntity?.let {
                        // A missing order key becomes 0. Terms the comparator treats as equal
                        // share one key, and the later term's groups replace the earlier ones.
                        TermModel(
                            it.id,
                            it.name?.let { nm -> LangDictModel(nm.pl, nm.en) },
                            it.orderKey?.toLong() ?: 0L
                        )
                    }
                }
                ?.forEach { term ->
                    toReturn[term] = groups[term.termId].orEmpty().map(GroupModel::fromGroup)
                }

        }

        return GroupsListModel(toReturn, Clock.now())
    }
}
