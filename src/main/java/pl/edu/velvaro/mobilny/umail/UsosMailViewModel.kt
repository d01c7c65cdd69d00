/*
 * Builds the mail-compose model by running several API calls concurrently: the user's custom
 * groups, an optional message to resend, and a three-level group tree under the ".Umail()" root.
 * Each tree level waits for the previous level's ids before fetching, and the results are then
 * combined with a timestamp. The model is cached for two hours under a key that includes the
 * resend message id. The user's group selection is kept only in the live model.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import time.Clock
import kotlin.time.Duration.Companion.hours
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getCustomUserGroups
import pl.edu.velvaro.mobilny.usosapi.getPrimaryGroups
import pl.edu.velvaro.mobilny.usosapi.getUserMessage
import umail.model.UsosMailMessageModel
import umail.model.UsosMailModel

class UsosMailViewModel(arguments: Bundle) : UsosViewModel<UsosMailModel>(arguments) {
    override fun shouldCache() = true
    override val maxAgeMs = 2.hours.inWholeMilliseconds

    /** A resend (MESSAGE_ID) keeps its own cached model, with the message to prefill. */
    override fun getCacheKey() = super.getCacheKey() + arguments.getString("MESSAGE_ID").orEmpty()

    override suspend fun fetchModel(): UsosMailModel {
        val customUserGroupsAsync = async { getCustomUserGroups() }
        val messageIdString = arguments.getString("MESSAGE_ID")
        val userMessageAsync = async {
            // With a missing or empty MESSAGE_ID, the message model has null id, subject and
            // content, so the form starts blank.
            return@async if (messageIdString.isNullOrEmpty()) {
                UsosMailMessageModel(null, null, null, lecturer = false, participants = false)
            } else {
                val message = getUserMessage(messageIdString)
                UsosMailMessageModel(
                    messageIdString,
                    message.subject,
                    message.content,
                    lecturer = false,
                    participants = false
                )
            }
        }

        // Top-level mail groups are the subgroups of the ".Umail()" root group
        val groupsAsync = async {
            val primaryGroup = getPrimaryGroups(
                listOf(".Umail()"),
                Selector.RootSelector(
                    listOf(
                        PrimaryGroup.subgroups {
                            listOf(it.id, it.name)
                        }
                    )
                )
            )[".Umail()"]
            // Subgroups come back in reversed order. A missing root entry gives an empty list
            // instead of failing.
            return@async primaryGroup?.subgroups?.reversed() ?: emptyList()
        }

        val groupPrimaryGroups = async {
            val groups = groupsAsync.await()
            val groupsIds = groups.map { it.id }
            // Skips the request entirely when there are no top-level groups, so later levels also
            // come out empty.
            if (groupsIds.isEmpty()) return@async emptyMap<String, PrimaryGroup>()

            // Ids the API maps to null are dropped, so the cast cannot fail. For example, ids [a,
            // b] with b unknown give {a: group}.
            return@async getPrimaryGroups(
                groupsIds,
                Selector.RootSelector(
                    listOf(
                        PrimaryGroup.subgroups {
                            listOf(it.id, it.name)
                        }
                    )
                )
            ).filterValues { it != null }.mapValues { (_, value) -> value as PrimaryGroup }
        }

        val subgroupsPrimaryGroups = async {
            val groups = groupPrimaryGroups.await()
            // Gathers the subgroup ids of every second-level group into one list, so the third
            // level is fetched in a single request.
            val flattenedGroupIds = groups.values.flatMap { it.subgroups.map { subGroup -> subGroup.id } }
            if (flattenedGroupIds.isEmpty()) return@async emptyMap<String, PrimaryGroup>()

            return@async getPrimaryGroups(
                flattenedGroupIds,
                Selector.RootSelector(
                    listOf(
                        PrimaryGroup.subgroups {
                            listOf(it.id, it.name)
                        }
                    )
                )
            ).filterValues { it != null }.mapValues { (_, value) -> value as PrimaryGroup }
        }

        // The exam-related fields are left null, and the selection starts empty.
        val newModel = UsosMailModel(
            terms = groupsAsync.await(),
            userCourses = groupPrimaryGroups.await(),
            primaryGroups = subgroupsPrimaryGroups.await(),
            customUserGroups = customUserGroupsAsync.await(),
            selectedGroupIds = emptyList(),
            messageModel = userMessageAsync.await(),
            primaryExamGroups = null,
            userExams = null,
            examsTerms = null,
            lastUpdateTimestampMs = Clock.now()
        )
        return newModel
    }

    // Selected group ids are not persisted in the cache
    override fun saveToCache(model: UsosMailModel) {
        // The cached copy has its selection cleared, so a model restored from cache starts with
        // nothing selected while the live model keeps its selection.
        return super.saveToCache(model.copy(selectedGroupIds = emptyList()))
    }

    fun setItems(items: List<String>) {
        // Needs a loaded model: the !! throws if this is called before modelLiveData holds a
        // value. The given list replaces any previous selection.
        modelLiveData.value = modelLiveData.value!!.copy(selectedGroupIds = items)
    }
}
