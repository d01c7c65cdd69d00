/*
 * Holds the state for building or editing a user group. The group name and each kind of selection
 * (primary, exam and custom groups, users and emails) appear twice: once as a read-only original
 * and once as a mutable current value.
 */
package umail.model

import app.base.TimestampedModel
import app.cache.TermModel
import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.umail.usergroups.GroupCategory
import usergroups.PrimaryGroupModel

/**
 * As a data class, copy() is shallow, so a copy shares the same mutable selection sets and map
 * with the original instance. The timestamp has no default and must be passed in.
 */
data class AddUserGroupModel (
        val groupEntity: CustomGroup?,

        val primaryGroupModel: PrimaryGroupModel,
        val examGroupsModel: PrimaryGroupModel,
        val customUserGroups: List<CustomGroup>,

        val termMap: Map<String?, TermModel>,

        val originalSelectedPrimaryGroups: Set<String>,
        val originalSelectedExamGroups: Set<String>,
        val originalSelectedCustomGroups: Set<String>,
        val originalSelectedUserModels: Map<String, UserModel>,
        val originalSelectedEmails: Set<String>,
        val originalGroupName: String?,

        var currentGroupName: String?,
        val selectedPrimaryGroups: MutableSet<String>,
        val selectedExamGroups: MutableSet<String>,
        val selectedCustomGroups: MutableSet<String>,
        val selectedUserModels: MutableMap<String, UserModel>,
        val selectedEmails: MutableSet<String>,

        val selectedTab: GroupCategory,

        override var lastUpdateTimestampMs: Long

) : TimestampedModel
