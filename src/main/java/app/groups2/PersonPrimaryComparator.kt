/*
 * Orders users by last name alone, with a null name first.
 */
package app.groups2

import app.cache.UserModel
import java.util.Comparator

internal class PersonPrimaryComparator<T> : Comparator<UserModel> {

	override fun compare(o: UserModel, o1: UserModel): Int = compareValues(o.lastName, o1.lastName)
}
