/*
 * Pairs a required group id with its name. Neither may be null.
 */
package app.groups2

import java.io.Serializable

data class UserGroupModel(
	val id: String,
	val name: String
) : Serializable
