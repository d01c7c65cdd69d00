/*
 * Compares users with the given comparator and, only on a tie, by first name, with a null name
 * first.
 */
package app.groups2

import app.cache.UserModel
import java.util.Comparator

internal class PersonFallbackComparator<T>(private val fallback: Comparator<UserModel>) : Comparator<UserModel> {

	override fun compare(o: UserModel, o1: UserModel): Int = fallback.compare(o, o1).let {
		if (it == 0) compareValues(o.firstName, o1.firstName) else it
	}
}
