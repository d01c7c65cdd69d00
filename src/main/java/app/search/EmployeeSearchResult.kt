/*
 * A data class wrapping a UserModel as one employee search result.
 */
package app.search

import app.cache.UserModel

data class EmployeeSearchResult(val model: UserModel) : Outcome<UserModel>
