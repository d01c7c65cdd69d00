package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term

/**
 * The user's class groups, keyed by term id, with those terms.
 */
data class UserGroups(
    var groups: Map<String, List<Group>>? = null,
    var terms: List<Term?>? = null
) : Serializable
