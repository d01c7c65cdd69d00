package app.groups2

import app.base.ModelMap
import kotlin.Pair

class GroupMap : ModelMap<Pair<String, String>, GroupModel>() {

	override fun containsKey(key: Pair<String, String>): Boolean = innerMap.containsKey(key)

	/**
	 * Casts the stored value back; an absent key gives null.
	 */
	override fun get(key: Pair<String, String>): GroupModel? = innerMap[key] as GroupModel?

	override fun remove(key: Pair<String, String>): GroupModel? = innerMap.remove(key) as GroupModel?
}
