/*
 * Describes a group that can contain nested groups, with each field wrapped in an ApiField that
 * starts as ApiField.EMPTY. The companion object supplies selectors for these fields, and its
 * default set holds only id and name.
 */
package pl.edu.velvaro.mobilny.entities.prgroups

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.complexSelectorList
import pl.edu.velvaro.mobilny.entities.recursiveSelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import json.ApiFieldName

data class PrimaryGroup(
        @ApiFieldName("id") private val apiId: ApiField<String> = ApiField.EMPTY,
        @ApiFieldName("name") private val apiName: ApiField<LangDict> = ApiField.EMPTY,
        @ApiFieldName("subgroups") private val apiSubgroups: ApiField<List<PrimaryGroup>> = ApiField.EMPTY,
        @ApiFieldName("subgroups_deep") private val apiSubgroupsDeep: ApiField<List<PrimaryGroup>> = ApiField.EMPTY
) : Serializable {
    /**
     * Each of these four public properties gets its value by delegating to the matching private
     * ApiField.
     */
    val id by apiId
    val name by apiName
    val subgroups by apiSubgroups
    val subgroupsDeep by apiSubgroupsDeep

    companion object : Selectable<PrimaryGroup> {
        val id = simpleSelector(PrimaryGroup::apiId)
        val name = simpleSelector(PrimaryGroup::apiName)
        // Declared after id and name so the list holds initialized selectors
        override val default: Selector.RootSelector<PrimaryGroup> = Selector.RootSelector(listOf(id, name))
        /**
         * Passes the companion itself, because subgroups are PrimaryGroup objects too.
         */
        val subgroups = complexSelectorList(PrimaryGroup::apiSubgroups, this)
        val subgroupsDeep = recursiveSelector(PrimaryGroup::apiSubgroupsDeep, this)
    }
}
