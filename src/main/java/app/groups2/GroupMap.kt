/*
 * Stores group models keyed by a pair of strings, delegating every lookup and removal to the
 * inherited backing map.
 */
package app.groups2

import app.base.ModelMap
import kotlin.Pair

class GroupMap : ModelMap<Pair<String, String>, GroupModel>() {

	override fun containsKey(key: Pair<String, String>): Boolean = backingMap.containsKey(key)

	/**
	 * Casts the stored value, so a missing key yields null.
	 */
	override fun get(key: Pair<String, String>): GroupModel? = backingMap[key] as GroupModel?

	override fun remove(key: Pair<String, String>): GroupModel? = backingMap.remove(key) as GroupModel?
}
