/*
 * Loads everything a screen for building or editing a user group needs and keeps it as one model.
 * fetchModel wraps each source in async (the user's custom groups, the .Umail() and .Exams() group
 * trees, the terms named inside Umail subgroup ids, and the edited group when an id was passed)
 * and awaits them all before building the model. The edited group's members become both a saved
 * set and a mutable selection. The email setter and filterText then act on that loaded state.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.search.Outcome
import androidx.paging.PagingData as LiveEvent
import androidx.lifecycle.MutableLiveData as MutableLiveState
import mapping.MapSnapshot
import app.cache.LangDictModel
import app.cache.TermModel
import app.cache.UserModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getCustomGroup
import pl.edu.velvaro.mobilny.usosapi.getCustomUserGroups
import pl.edu.velvaro.mobilny.usosapi.getPrimaryGroups
import pl.edu.velvaro.mobilny.usosapi.getTerms
import time.Clock
import umail.model.AddUserGroupModel
import usergroups.collectPagedUsersAction
import usergroups.PrimaryGroupModel
import java.net.URLDecoder
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AddUserGroupViewModel(arguments: Bundle) : UsosViewModel<AddUserGroupModel>(arguments) {
    /**
     * The delegate defers the read of liveState until the first access.
     */
    val state by lazy { liveState }
    val liveState = MutableLiveState<LiveEvent<Outcome<*>>>()
    override fun shouldCache() = false
    /**
     * Without this argument no group is fetched and every member set starts empty.
     */
    private val groupId = arguments.getString("USER_GROUP_ID")

    /** The last address typed in the add-person dialog; setting one adds it to the e-mail recipients. */
    var email: String? = null
        set(value) {
            field = value
            // Before the first load there is no model, so the address is stored but not added to
            // the recipients.
            val model = modelLiveData.value ?: return
            if (value != null) {
                model.selectedEmails.add(value)
                // Reassigning the changed model makes LiveData notify its observers.
                modelLiveData.value = model
            }
        }

    override suspend fun fetchModel(): AddUserGroupModel {
        // A reload keeps the tab currently shown, and only the first load falls back to USERS.
        val selectedTab = modelLiveData.value?.selectedTab ?: GroupCategory.USERS

        val customUserGroups = async {
            getCustomUserGroups()
        }

        val primaryUmailDeferred = async {
            getPrimaryGroups(
                listOf(".Umail()"),
                Selector.RootSelector(listOf<Selector<PrimaryGroup, *>>(PrimaryGroup.id, PrimaryGroup.name, PrimaryGroup.subgroupsDeep {
                    listOf(it.id, it.name)
                }))
            ).values.filterNotNull().map { PrimaryGroupModel.fromPrimaryGroup(it) }.first()
        }

        val termsDeferred = async {
            // Captures what lies inside Terms(...): ".Umail()Terms(A%2FB)" yields "A%2FB", which
            // URL-decodes to the term id "A/B".
            val regex = "\\.Umail\\(\\)Terms\\((.+)\\)".toRegex()
            // Term ids come from the Umail tree, so this load waits for it, and subgroups that
            // don't match the pattern are skipped.
            MapSnapshot.asMap(MapSnapshot.of(getTerms(primaryUmailDeferred.await().subgroups.mapNotNull {
                regex.find(it.id)?.groups?.get(1)?.value?.let { value -> URLDecoder.decode(value, "utf-8") }
            }).values.sortedByDescending { it.orderKey }.associate {
                it.id to TermModel(it.id, it.name?.let { name -> LangDictModel(name.pl, name.en) }, it.orderKey?.toLong() ?: 0L)
            }))
        }

        val examsDeferred = async {
            getPrimaryGroups(listOf(".Exams()"), Selector.RootSelector(listOf<Selector<PrimaryGroup, *>>(
                PrimaryGroup.id, PrimaryGroup.name, PrimaryGroup.subgroupsDeep {
                    listOf(it.id, it.name)
                }))).values.filterNotNull().map { PrimaryGroupModel.fromPrimaryGroup(it) }.first()
        }

        val customGroup = async {
            groupId?.let { getCustomGroup(it) }
        }

        val group = customGroup.await()
        val umailGroup = primaryUmailDeferred.await()
        val examsGroup = examsDeferred.await()
        val customGroups = customUserGroups.await()
        val terms = termsDeferred.await()

        // Only ids beginning with the prefix count, so a primary group outside both trees lands in
        // neither set.
        val primaryGroups = group?.primaryGroups.orEmpty().filter { "^\\.Umail\\(\\)".toRegex().containsMatchIn(it.id) }.map { it.id }.toSet()
        val examGroups = group?.primaryGroups.orEmpty().filter { "^\\.Exams\\(\\)".toRegex().containsMatchIn(it.id) }.map { it.id }.toSet()
        val customGroupsSet = group?.customGroups.orEmpty().map { it.id }.toSet()
        // A user without an id throws here, and a repeated id keeps its last entry.
        val groupUsers = group?.users.orEmpty().associate { it.id!! to UserModel.fromUser(it) }
        val emails = group?.emails.orEmpty().toSet()
        val name = group?.name

        // Each member set is passed twice, as the saved state and as a mutable copy for the
        // selection, and the name is likewise passed twice.
        return AddUserGroupModel(
                group,
                umailGroup,
                examsGroup,
                customGroups,
                terms,
                primaryGroups,
                examGroups,
                customGroupsSet,
                groupUsers,
                emails,
                name,
                name,
                primaryGroups.toMutableSet(),
                examGroups.toMutableSet(),
                customGroupsSet.toMutableSet(),
                groupUsers.toMutableMap(),
                emails.toMutableSet(),
                selectedTab,
                Clock.millis()
        )
    }

    /**
     * Holds the current paging collection so the next filter change can cancel it.
     */
    private var filterJob: Job? = null

    var filterText by object : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            // Assigning the same text again leaves the running collection alone.
            if (oldValue != newValue) {
                filterJob?.cancel()
                // The new scope and this view model go to collectPagedUsersAction, which reads the
                // filter from here.
                filterJob = viewModelScope.launch { collectPagedUsersAction(this, this@AddUserGroupViewModel) }
            }
        }
    }
}
