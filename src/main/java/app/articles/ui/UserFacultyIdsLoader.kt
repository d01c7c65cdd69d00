/*
 * Collects the distinct faculty ids from the current user's employment positions, and returns an
 * empty set when there are none.
 */
package app.articles.ui

import pl.edu.velvaro.mobilny.usosapi.getBasicUserData

internal suspend fun loadUserFacultyIds(): HashSet<String> {
    val user = getBasicUserData()
    return user.employmentPositions?.mapNotNull { it.faculty?.id }.orEmpty().toHashSet()
}
