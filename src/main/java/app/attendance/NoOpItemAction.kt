/*
 * A single shared UserModel callback that ignores its argument and does nothing.
 */
package app.attendance

import app.cache.UserModel

object NoOpItemAction : (UserModel) -> Unit {
	override fun invoke(model: UserModel) {}
}
