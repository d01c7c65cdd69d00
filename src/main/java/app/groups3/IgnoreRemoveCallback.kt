/*
 * No-op remove callback that GroupItemView uses until one is set.
 */
package app.groups3

object IgnoreRemoveCallback : (String) -> Unit {
    override fun invoke(groupId: String) {}
}
