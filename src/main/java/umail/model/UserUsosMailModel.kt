/*
 * Pairs a name with an id; Serializable lets instances be written with Java serialization.
 */
package umail.model

import java.io.Serializable

data class UserUsosMailModel(
        val name: String,
        val id: String
) : Serializable
