/*
 * No-op edit callback that GroupItemView uses until one is set.
 */
package app.groups3

object IgnoreEditCallback : (String) -> Unit {
	override fun invoke(groupId: String) {}
}
