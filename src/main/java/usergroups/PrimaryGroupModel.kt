/*
 * An immutable tree of groups with localized names. fromPrimaryGroup copies an entity's id, its
 * Polish and English names (each null when the entity has no name) and, recursively, its
 * subgroupsDeep.
 */
package usergroups

import app.cache.LangDictModel
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup

data class PrimaryGroupModel(
    val id: String,
    val name: LangDictModel,
    val subgroups: List<PrimaryGroupModel>
) {
    companion object {
        @JvmStatic
        fun fromPrimaryGroup(group: PrimaryGroup): PrimaryGroupModel {
            val name = group.name
            return PrimaryGroupModel(
                group.id,
                LangDictModel(name?.pl, name?.en),
                group.subgroupsDeep.map {
                    fromPrimaryGroup(it)
                }
            )
        }
    }
}
