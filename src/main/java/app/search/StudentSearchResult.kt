/*
 * Wraps a UserModel as a student entry in search results.
 */
package app.search

import app.cache.UserModel

data class StudentSearchResult(val model: UserModel) : Outcome<UserModel>
